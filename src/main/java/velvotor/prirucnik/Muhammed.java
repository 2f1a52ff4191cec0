/*
 * Shows a menu of titles from a string array and opens a detail screen for the title that is
 * tapped. onCreate sets the layout, registers a back handler and calls prepareLayout, which sets
 * up the drawer and then fills the table through fillMuhammedTable. fillMuhammedTable first reads
 * the menu text size from the "postavke" preferences via loadMuhammedMeniFontSize, then builds one
 * clickable row per title. Each row's view id is its array index. The shared click listener passes
 * that id to openIndication, which finishes this activity and starts MuhammedIndication with the
 * index as the "MuhammedID" extra.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class Muhammed extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Table that receives the generated rows. prepareLayout looks it up again after each
     * setContentView, so it always points into the layout currently shown.
     */
    private TableLayout Muhammed_Table;
    /**
     * Title text size in raw pixels, read by fillMuhammedTable. The initial 30 survives only if
     * loadMuhammedMeniFontSize fails before it assigns a value.
     */
    private int MuhammedMeniVelNaslov = 30;

    /**
     * One listener serves every title view. The view id it reads is the row's index into the title
     * array, set in fillMuhammedTable.
     */
    View.OnClickListener muhammedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Any failure while opening the detail screen is logged, so the menu stays up instead
            // of crashing.
            try {
                openIndication(view.getId());
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'muhammed_layout/meni' <<<<<<<<<<<<<<<<<<<<");
            } catch (Exception e) {
                Log.e("muhammed_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Muhammed muhammed_Indication", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {                               // ------- setiraju se muhammedLayout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muhammed_layout);
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'muhammed_layout/meni' >>>>>>>>>>>>>>>>>>>");
        // Back: zatvara drawer, ponovo gradi meni ili se vraca na glavni ekran
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // Back first closes an open drawer. Only when the drawer is closed or absent does
                // it act on the page itself.
                if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    // If the table id is not found, another layout has replaced the menu, so the
                    // menu is restored and rebuilt. Otherwise this activity finishes and IP_Main
                    // is started with CLEAR_TOP, which clears any activities above an existing
                    // IP_Main in the task.
                    if (findViewById(R.id.Muhammed_Layout) == null) {
                        setContentView(R.layout.muhammed_layout);
                        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'muhammed_layout/meni' >>>>>>>>>>>>>>>>>>>");
                        // Must follow setContentView, because prepareLayout looks up the drawer
                        // and the table in the newly set layout.
                        prepareLayout(Muhammed.this);
                    } else {
                        Intent voIP_Main = new Intent(Muhammed.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(voIP_Main);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'muhammed_layout/meni' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        prepareLayout(this);
    }

    /**
     * Drawer setup and table filling are guarded separately. A drawer failure shows a toast but
     * the menu is still filled, and a table failure is only logged.
     */
    private void prepareLayout(Muhammed activity) {
        // Drawer
        try {
            DrawerHelper.prepareDrawer(activity);
        } catch (Exception e) {                                         // Poziv za Drawer
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Muhammed prepareDrawer 2", e);
            Toast.makeText(activity, "Greška ZD2.", Toast.LENGTH_LONG).show();
        }
        // Menu Table
        Muhammed_Table = findViewById(R.id.Muhammed_Layout);
        try {
            // Rows are appended, not replaced. This relies on Muhammed_Table having just been
            // found in a freshly set layout; filling the same layout twice would list every title
            // twice.
            fillMuhammedTable();
        } catch (Exception e) {
            Log.e("fillMuhammedTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Muhammed fillMuhammedTable 1", e);
        }
    }

    /**
     * For each title, adds a clickable title row and then a separator row with a minimum height of
     * 2 pixels. After the last title it adds one spacer row. An empty title array adds no rows at
     * all.
     */
    void fillMuhammedTable() {

        try {
            // Loaded before any row is built, so every title gets the same size. If loading
            // throws, the current field value is used.
            loadMuhammedMeniFontSize();                        // dobavljanje VelFont za meni
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareMuhammedMenu", e);
        }

        String[] MuhammedNaslov = getResources().getStringArray(R.array.MuhammedNaslov);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        for (int x = 0; x < MuhammedNaslov.length; x++) {

            TableRow rNaslov = new TableRow(this);
            TableRow rLine = new TableRow(this);

            View spaceline = new View(this);
            spaceline.setBackgroundResource(R.drawable.spaceline);
            spaceline.setMinimumHeight(2);

            final TextView naslovView = new TextView(this);
            naslovView.setText(MuhammedNaslov[x]);
            naslovView.setClickable(true);
            naslovView.setTypeface(null, Typeface.BOLD);
            naslovView.setTextColor(Color.parseColor("#ffffff"));
            naslovView.setGravity(Gravity.LEFT);
            // The id equals the index x. openIndication forwards it, and MuhammedIndication uses
            // it to pick the same index from both the title and text arrays, so those two arrays
            // must stay aligned.
            naslovView.setId(x);
            naslovView.setOnClickListener(muhammedClickListener);
            // Applied in raw pixels, so the size does not scale with screen density or the system
            // font scale.
            naslovView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MuhammedMeniVelNaslov);
            naslovView.setWidth(0);
            naslovView.setPadding(px * 5, 0, 0, 0);

            rNaslov.addView(naslovView);
            rLine.addView(spaceline);

            Muhammed_Table.addView(rNaslov, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Muhammed_Table.addView(rLine,
                    new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Only after the last title does a spacer row with a minimum height of 20 pixels close
            // the table.
            if (x == MuhammedNaslov.length - 1) {
                TableRow emptyRow = new TableRow(this);
                View emptyView = new View(this);
                emptyView.setMinimumHeight(20);
                emptyRow.addView(emptyView);
                Muhammed_Table.addView(emptyRow,
                        new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Finishes the menu before starting the detail page, so the menu does not stay on the back
     * stack. The detail page's back handler starts the menu again.
     */
    public void openIndication(int id) {

        Intent voIndication = new Intent(this, MuhammedIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        voIndication.setType("text/plain");
        voIndication.putExtra("MuhammedID", id);
        finish();
        startActivity(voIndication);

    }

    /**
     * Maps the stored "pref_muhammed_meni_size" string to a pixel size by comparing it in order
     * with the eleven entries of MenuFontSizeValues. Entry 0 gives 20, entry 4 gives 60 and entry
     * 10 gives 160; any value matching none of them gives 50. If the array is shorter than an
     * index being compared, the exception is logged and the size keeps its earlier value.
     */
    public void loadMuhammedMeniFontSize() {

        String valuePrefMuhammedMeniFont = "";
        SharedPreferences prefMuhammedMeni = (getSharedPreferences("postavke", MODE_PRIVATE));

        try {
            // If reading fails, for example because a non-string value is stored under this key,
            // the initial value stays and is then compared like any other.
            valuePrefMuhammedMeniFont = prefMuhammedMeni.getString("pref_muhammed_meni_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_muhammed_meni_size", e);
        }
        String[] MenuFontSizeValues = getResources().getStringArray(R.array.MenuFontSizeValues);
        try {
            if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[0])) {
                MuhammedMeniVelNaslov = 20;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[1])) {
                MuhammedMeniVelNaslov = 30;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[2])) {
                MuhammedMeniVelNaslov = 40;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[3])) {     // -------- DEFAULT
                MuhammedMeniVelNaslov = 50;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[4])) {
                MuhammedMeniVelNaslov = 60;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[5])) {
                MuhammedMeniVelNaslov = 70;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[6])) {
                MuhammedMeniVelNaslov = 80;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[7])) {
                MuhammedMeniVelNaslov = 100;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[8])) {
                MuhammedMeniVelNaslov = 120;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[9])) {
                MuhammedMeniVelNaslov = 140;
            } else if (valuePrefMuhammedMeniFont.equals(MenuFontSizeValues[10])) {
                MuhammedMeniVelNaslov = 160;
            } else {
                MuhammedMeniVelNaslov = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_muhammed_meni_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Muhammed Meni", e);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {                // ------- Navigation Drawer
        int id = item.getItemId();
        // Only these two items print the end marker. Every item, including these two, is then
        // handed to DrawerHelper together with the current drawer.
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'muhammed_layout/meni' <<<<<<<<<<<<<<<<<<<<");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        return DrawerHelper.handleNavigationItem(Muhammed.this, item, drawer);             // Šta treba da se desi za pojedinačne opcije navigation drawera u ovoj klasi
    }
}
