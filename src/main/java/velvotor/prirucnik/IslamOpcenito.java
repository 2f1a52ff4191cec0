/*
 * Builds a menu of ten fixed titles read by resource name and opens IslamOpcenitoIndication for
 * the tapped one. onCreate sets opcenito_layout, registers a back handler and calls prepareLayout.
 * prepareLayout sets up the drawer, finds the table and calls fillMenuTable. fillMenuTable loads
 * menuTextSize from the "pref_IslamOpcenito_meni_size" preference, then adds one clickable row per
 * title with the row's index as its view id. A tap sends that index as the "TemaID" extra through
 * openItem, which finishes this screen; back closes the drawer, rebuilds the menu or returns to
 * IP_Main.
 */
package velvotor.prirucnik;

import static android.widget.Toast.makeText;

import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class IslamOpcenito extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // -- Meni Font Size -- //
    public int menuTextSize=30;

    // --- Layout and menuTable --- //
    private TableLayout menuTable;
    // Listener za kada se klikne na meni.
    View.OnClickListener itemClickListener = new View.OnClickListener(){ public void onClick(View v) {
        try {
            // The id is the title's index, 0–9, sent unchanged as the TemaID extra; failures are
            // only logged.
            openItem(v.getId());
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'opcenito_layout/meni' <<<<<<<<<<<<<<<<<<<<");
        } catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IslamOpcenito islamOpcenito_Indication()", e); }}
    };

    private void prepareLayout() {
        try {
            // A drawer failure shows the IO-1 toast, but the menu is still filled.
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IslamOpcenito prepareDrawer", e);
            makeText(this, "Greška IO-1.", Toast.LENGTH_LONG).show();
        }
        // Looked up after the content view is set; a missing id leaves it null, so fillMenuTable's
        // first addView throws and the exception is logged below.
        menuTable = findViewById (R.id.IslamOpcenito_Layout);
        // Populate the Menu.
        try {fillMenuTable();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IslamOpcenito fillIslamOpcenitoTable", e);
        }
    }

    // --- Functions for filling the 'menuTable' --- //
    // Function to fill in the menuTable.
    void fillMenuTable() {
        // Each row copies menuTextSize when it is created, so the size is loaded first; on failure
        // the previous value (initially 30) stays.
        try{ loadMenuFontSize(); } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareIslamOpcenitoMenu", e);
        }

        // One dip in pixels, used for the padding of the menu items.
        int spacelineheight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));

        // The count is fixed at ten; more titles need a higher bound here, the matching last-row
        // check below and a string resource for each name.
        for (int i=0;  i<10; i++) {
            // Names get a two-digit, one-based suffix: i = 0 looks up "IslamOpcenitoNaslov_01" and
            // i = 9 looks up "IslamOpcenitoNaslov_10", in the hard-coded package.
            int stringID = getResources().getIdentifier("IslamOpcenitoNaslov_"+ String.format("%02d",i+1), "string", "velvotor.prirucnik");
            // For an unknown name, getIdentifier returns 0 and getString throws, ending the loop;
            // rows already added stay, and prepareLayout logs the exception.
            String naslov = getResources().getString(stringID);

            // Create clickable menu items.
            TableRow menuRow = new TableRow(this);
            TableRow spaceLineRow = new TableRow(this);
            View spaceline = new View(this);
            spaceline.setBackgroundResource(R.drawable.spaceline);
            spaceline.setMinimumHeight(2);
            TextView itemField = new TextView(this);
            itemField.setText(naslov);
            itemField.setClickable(true);
            itemField.setTypeface(null, Typeface.BOLD);
            itemField.setTextColor(Color.parseColor("#ffffff"));
            itemField.setGravity(Gravity.LEFT);
            // The id equals the loop index, so the detail screen receives 0 for the first title
            // and 9 for the last.
            itemField.setId(i);
            itemField.setOnClickListener(itemClickListener);
            // Raw pixels, unscaled by density or font scale.
            itemField.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
            itemField.setWidth(0);
            // The left padding is five truncated dips: 10 px at density 2.0 and 0 px at 0.75.
            itemField.setPadding(5*spacelineheight, 0, 0, 0);
            // Add the menuRow to the menuTable.
            menuRow.addView(itemField);
            // Add the spaceLineRow to the menuTable.
            spaceLineRow.addView(spaceline);
            menuTable.addView(menuRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menuTable.addView(spaceLineRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This matches the fixed bound, so the 20-px spacer follows only the tenth title.
            if (i==9) {
                TableRow emptyRow = new TableRow(this);
                View empty = new View(this);
                empty.setMinimumHeight(20);
                emptyRow.addView(empty);
                menuTable.addView(emptyRow, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
    // --- Functions for filling the 'menuTable' --- //

    public void openItem(int ID) {
        Intent opcenitoIndication;

        opcenitoIndication = new Intent(this, IslamOpcenitoIndication.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        opcenitoIndication.setType("text/plain");
        opcenitoIndication.putExtra("TemaID", ID);

        // Finishing before starting keeps this menu off the back stack.
        finish();
        startActivity(opcenitoIndication);
    }



    public void loadMenuFontSize() {
        // Taking sharedPreferences to load the fontSize Preferences.
        String prefNaslov_Size = "";
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("postavke", Context.MODE_PRIVATE);

        // Load preferences.
        try { prefNaslov_Size = sharedPreferences.getString("pref_IslamOpcenito_meni_size", "");
        } catch (Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_IslamOpcenito_meni_size", e); }
        String[] strSize = getResources().getStringArray(R.array.MenuFontSizeValues);

        // Converting fontSizePreference from String to int.
        try {
            // Matched in order against MenuFontSizeValues: entries 0–6 give 20–80 px and entries
            // 7–10 give 100–160 px, e.g. entry 4 gives 60; an unmatched value gives 50.
            if (prefNaslov_Size.equals(strSize[0])) menuTextSize = 20;
            else if (prefNaslov_Size.equals(strSize[1])) menuTextSize = 30;
            else if (prefNaslov_Size.equals(strSize[2])) menuTextSize = 40;
            else if (prefNaslov_Size.equals(strSize[3])) menuTextSize = 50;
            else if (prefNaslov_Size.equals(strSize[4])) menuTextSize = 60;
            else if (prefNaslov_Size.equals(strSize[5])) menuTextSize = 70;
            else if (prefNaslov_Size.equals(strSize[6])) menuTextSize = 80;
            else if (prefNaslov_Size.equals(strSize[7])) menuTextSize = 100;
            else if (prefNaslov_Size.equals(strSize[8])) menuTextSize = 120;
            else if (prefNaslov_Size.equals(strSize[9])) menuTextSize = 140;
            else if (prefNaslov_Size.equals(strSize[10])) menuTextSize = 160;
            else {
                menuTextSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_IslamOpcenito_meni_size' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Opcenito Meni", e);
        }
    }

    // Nav Drawer part.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // Info and recommend items log the end marker; all items then go to DrawerHelper, whose
        // result is returned.
        if (id == R.id.nav_info || id==R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'opcenito_layout/meni' <<<<<<<<<<<<<<<<<<<<");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return DrawerHelper.handleNavigationItem(this,menuItem, drawer);
    }
    // Nav Drawer part.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opcenito_layout);
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'opcenito_layout/meni' >>>>>>>>>>>>>>>>>>>");

        // Intercept go back button pressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // --- Close Navigation Drawer (If Open) --- //
                DrawerLayout navigationDrawer = findViewById(R.id.drawer_layout);
                // Back closes an open drawer first; only then does it rebuild or leave the screen.
                if (navigationDrawer != null && navigationDrawer.isDrawerOpen(GravityCompat.START)) {
                    navigationDrawer.closeDrawer(GravityCompat.START);
                    // --- Close Navigation Drawer (If Open) --- //
                } else
                // If the menu layout is not active, show it again.
                if (findViewById(R.id.IslamOpcenito_Layout) == null) {
                    // Rebuild the 'opcenito_layout' menu.
                    setContentView(R.layout.opcenito_layout);
                    System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'opcenito_layout/meni' >>>>>>>>>>>>>>>>>>>");
                    // Reached when the menu table is no longer in the view hierarchy: the layout
                    // was re-inflated above, and prepareLayout fills its new, empty table.
                    prepareLayout();
                } else {
                    Intent backToIP_Main; // Define the Intent.
                    // Otherwise back goes to IP_Main, clearing activities above it if it is in the
                    // task, and finishes this screen.
                    backToIP_Main = new Intent(IslamOpcenito.this,
                            IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(backToIP_Main);
                    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'opcenito_layout/meni' <<<<<<<<<<<<<<<<<<<<");
                }
            }};
        // Registered with this activity as lifecycle owner, so the callback goes away when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, callback);

        prepareLayout();
    }

}
