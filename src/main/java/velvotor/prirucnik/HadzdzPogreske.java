/*
 * Builds a tappable list from the HadzdzPogreskeNaslov string array and opens a detail screen for
 * the chosen title. onCreate sets the hadzdz_layout content view, registers a back handler and
 * calls prepareLayout. prepareLayout sets up the navigation drawer, then fillMenuTable reads the
 * saved size into menuTextSize and adds one row per title, using the title's array index as its
 * view id. A tap passes that index to openItem, which finishes this screen and starts
 * HadzdzPogreskeIndication with the index as an extra. Back closes the drawer, rebuilds the menu
 * or returns to Hadzdz.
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

public class HadzdzPogreske extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // -- Meni Font Size -- //
    public int menuTextSize=30;
    TableLayout menuTable;

    // Listener za kada se klikne na meni.
    View.OnClickListener itemClickListener = new View.OnClickListener(){ public void onClick(View v) {
        try {
            // The id is the title's array index set in fillMenuTable; an exception while opening
            // the next screen is only logged, and this menu stays shown.
            openItem(v.getId());
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni  (HadzdzPogreske)' <<<<<<<<<<<<<<<<<<<<");
        } catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzPogreske hadzdzPogreske_Indication ID", e); }}
    };

    private void prepareLayout() {
        try {
            // Drawer setup and menu filling are guarded separately, so a drawer failure shows the
            // HP-2 toast but the menu is still built.
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzPogreske prepareDrawer 2", e);
            makeText(this, "Greška HP-2.", Toast.LENGTH_LONG).show();
        }

        // If the layout lacks this id, menuTable is null, the first addView throws and the catch
        // below logs it, leaving the menu empty.
        menuTable = findViewById (R.id.Hadzdz_Layout);
        // Populate the Menu.
        try {fillMenuTable();
        } catch (Exception e) {
            Log.e("fillHadzdzPogreskeTable", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzPogreske fillHadzdzPogreskeTable", e);
        }
    }



    // Function to fill the menuTable
    void fillMenuTable() {
        // Each row copies menuTextSize when it is created, so the size must be loaded first; if
        // loading fails, the previous value (initially 30) is used.
        try{ loadMenuFontSize(); } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareHadzdzMenu", e);
        }
        String[] naslovi = getResources().getStringArray(R.array.HadzdzPogreskeNaslov);

        // One dip in pixels, truncated: at density 2.0 it is 2 and the left padding below is 10
        // px; at density 0.75 it truncates to 0 and items get no padding.
        int spacelineheight = (int)
                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics()));

        // Each title adds a text row and a separator row, and the last title also adds a spacer,
        // so 5 titles give 11 rows; an empty array adds none.
        for (int i=0;  i<naslovi.length; i++) {
            // Create clickable menu items.
            TableRow menuRow = new TableRow(this);
            TableRow spaceLineRow = new TableRow(this);
            View spaceline = new View(this);
            spaceline.setBackgroundResource(R.drawable.spaceline);
            spaceline.setMinimumHeight(2);
            TextView itemField = new TextView(this);
            itemField.setText(naslovi[i]);
            itemField.setClickable(true);
            itemField.setTypeface(null, Typeface.BOLD);
            itemField.setTextColor(Color.parseColor("#ffffff"));
            itemField.setGravity(Gravity.LEFT);
            // The id equals the array index, e.g. the third title gets 2, and is forwarded
            // unchanged, so the detail screen must use the same array order.
            itemField.setId(i);
            itemField.setOnClickListener(itemClickListener);
            // Raw pixels, not scaled by density or the system font scale.
            itemField.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
            itemField.setWidth(0);
            itemField.setPadding(5*spacelineheight, 0, 0, 0);
            // Add the menuRow to the menuTable.
            menuRow.addView(itemField);
            // Add the spaceLineRow to the menuTable.
            spaceLineRow.addView(spaceline);
            menuTable.addView(menuRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menuTable.addView(spaceLineRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only after the last title, a 20-px blank row follows the final separator.
            if (i==naslovi.length-1) {
                TableRow emptyRow = new TableRow(this);
                View empty = new View(this);
                empty.setMinimumHeight(20);
                emptyRow.addView(empty);
                menuTable.addView(emptyRow, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void openItem(int ID) {
        Intent hadzdz_x;

        hadzdz_x = new Intent(this, HadzdzPogreskeIndication.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        hadzdz_x.setType("text/plain");
        hadzdz_x.putExtra("PogreskeNaslovID", ID);

        // Finishing first keeps this menu off the back stack; the detail screen's back handler
        // starts it again.
        finish();
        startActivity(hadzdz_x);
    }


    public void loadMenuFontSize() {
        // Taking sharedPreferences to load the fontSize Preferences.
        String prefMenu_Naslov = "";
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("postavke", Context.MODE_PRIVATE);

        // Load preferences.
        try {
            prefMenu_Naslov = sharedPreferences.getString("pref_Hadzdz_meni_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_Hadzdz_meni_size", e);
        }
        String[] strSize = getResources().getStringArray(R.array.MenuFontSizeValues);

        // Converting fontSizePreference from String to int.
        try {
            // Compared in array order against MenuFontSizeValues: entries 0–6 give 20–80 px in
            // steps of 10 and entries 7–10 give 100–160 px in steps of 20, e.g. entry 7 gives 100.
            // If an index past the array's end is reached, the exception is logged and
            // menuTextSize keeps its previous value.
            if (prefMenu_Naslov.equals(strSize[0])) menuTextSize = 20;
            else if (prefMenu_Naslov.equals(strSize[1])) menuTextSize = 30;
            else if (prefMenu_Naslov.equals(strSize[2])) menuTextSize = 40;
            else if (prefMenu_Naslov.equals(strSize[3])) menuTextSize = 50;
            else if (prefMenu_Naslov.equals(strSize[4])) menuTextSize = 60;
            else if (prefMenu_Naslov.equals(strSize[5])) menuTextSize = 70;
            else if (prefMenu_Naslov.equals(strSize[6])) menuTextSize = 80;
            else if (prefMenu_Naslov.equals(strSize[7])) menuTextSize = 100;
            else if (prefMenu_Naslov.equals(strSize[8])) menuTextSize = 120;
            else if (prefMenu_Naslov.equals(strSize[9])) menuTextSize = 140;
            else if (prefMenu_Naslov.equals(strSize[10])) menuTextSize = 160;
            else {
                // Any stored value that matches no entry, including an absent preference, falls
                // back to 50 px.
                menuTextSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_Hadzdz_meni_size' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadzdz Meni", e);
        }
    }


    // Nav Drawer part.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // Only the info and recommend items log the end marker; every item is then handed to
        // DrawerHelper with the drawer layout, and its result is returned.
        if (id == R.id.nav_info || id==R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni  (HadzdzPogreske)' <<<<<<<<<<<<<<<<<<<<");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return DrawerHelper.handleNavigationItem(this,menuItem, drawer);
    }
    // Nav Drawer part.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadzdz_layout);
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadzdz_layout/meni (HadzdzPogreske)' >>>>>>>>>>>>>>>>>>>");

        // Intercept go back button pressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // --- Close Navigation Drawer (If Open) --- //
                DrawerLayout navigationDrawer = findViewById(R.id.drawer_layout);
                // Back first closes an open drawer; only with the drawer closed does it rebuild or
                // leave the screen.
                if (navigationDrawer != null && navigationDrawer.isDrawerOpen(GravityCompat.START)) {
                    navigationDrawer.closeDrawer(GravityCompat.START);
                } else
                // --- Close Navigation Drawer (If Open) --- //
                // If the menu layout is not active, show it again.
                if (findViewById(R.id.Hadzdz_Layout) == null) {
                    // Rebuild the menu layout.
                    setContentView(R.layout.hadzdz_layout);
                    System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadzdz_layout/meni (HadzdzPogreske)' >>>>>>>>>>>>>>>>>>>");
                    // Reached when the menu table is missing from the view hierarchy: the layout
                    // was inflated again above, and prepareLayout refills its fresh, empty table.
                    prepareLayout();
                } else {
                    Intent backToHadzdz; // Define the Intent.
                    // Otherwise back goes to the Hadzdz screen, clearing activities above it if it
                    // is already in the task, and finishes this one.
                    backToHadzdz = new Intent(HadzdzPogreske.this,
                            Hadzdz.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(backToHadzdz);
                    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni  (HadzdzPogreske)' <<<<<<<<<<<<<<<<<<<<");
                }
        }};
        this.getOnBackPressedDispatcher().addCallback(this, callback);

        prepareLayout();
    }

}
