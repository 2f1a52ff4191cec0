/*
 * Builds a tappable list of titles from the DoveNaslov string array and opens the chosen one in
 * DovaIndication. onCreate sets the layout, installs a back handler and calls setupLayout, which
 * prepares the drawer and then calls fillTable. fillTable first sets menuTextSize from
 * preferences, then adds a text row and a divider row for each title to the dove_layout table. A
 * tap passes the row's index as the "DovaID" extra and finishes this screen. Back closes an open
 * drawer, rebuilds the list if its layout was replaced, or otherwise returns to IP_Main.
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
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class ZbirkaDova extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private TableLayout dovesTable;
    /**
     * Pixel size applied to every title; it is replaced by applyMenuTextSize at the start of
     * fillTable and stays 30 only if that mapping throws.
     */
    private int menuTextSize = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dove_layout);
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'dove_layout/meni' >>>>>>>>>>>>>>>>>>>");

        // Back press: close the drawer, restore the dove list, or return to the main screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Same order as the sure screen: close an open drawer; otherwise rebuild the list
                // when dove_layout is absent from the current content; otherwise leave for IP_Main
                // with CLEAR_TOP, so an existing main screen is reused rather than stacked.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    if (findViewById(R.id.dove_layout) == null) {
                        setContentView(R.layout.dove_layout);
                        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'dove_layout/meni' >>>>>>>>>>>>>>>>>>>");
                        setupLayout();
                    } else {
                        Intent intent = new Intent(ZbirkaDova.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'dove_layout/meni' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        setupLayout();
    }

    /**
     * Drawer setup and table filling run in separate try blocks, so either can fail on its own; a
     * failure inside fillTable keeps the rows already added. dovesTable must be assigned before
     * fillTable runs, because every row is added to it.
     */
    private void setupLayout() {
        try {
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  ZbirkaDova prepareDrawer", e);
            Toast.makeText(this, "Greška ZD-1.", Toast.LENGTH_LONG).show();
        }

        // The table's id is also the marker the back handler looks for to decide whether the list
        // is showing.
        dovesTable = findViewById(R.id.dove_layout);

        try {
            fillTable();
        } catch (Exception e) {
            Log.e("fillDoveTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  ZbirkaDova fillDoveTable", e);
        }
    } // end setupLayout()

    /**
     * Shared by all rows: the clicked view's id is its array index, set in fillTable, so no
     * per-row state is needed.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                openDova(v.getId());
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'dove_layout/meni' <<<<<<<<<<<<<<<<<<<<");
            } catch (Exception e) {
                Log.e("dova_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  ZbirkaDova Dova_Indication", e);
            }
        }
    };

    /**
     * Finishes this list before starting DovaIndication, so the list is no longer on the back
     * stack; the new screen receives the index under 'DovaID'.
     */
    public void openDova(int id) {
        Intent intent = new Intent(this, DovaIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("text/plain");
        intent.putExtra("DovaID", id);
        finish();
        startActivity(intent);
    }

    void fillTable() {

        try {
            applyMenuTextSize();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   prepareDoveMenu", e);
        }

        String[] DoveNaslov = getResources().getStringArray(R.array.DoveNaslov);
        // Number of pixels in one dp at the current density, e.g. 3 on a 3x screen, so the 5 dp
        // left padding below becomes 15 px.
        final int heightDensity = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        for (int i = 0; i < DoveNaslov.length; i++) {

            TableRow menuRow = new TableRow(this);
            TableRow spaceRow = new TableRow(this);
            View spaceLine = new View(this);
            spaceLine.setBackgroundResource(R.drawable.spaceline);
            // The divider height is 2 raw pixels, not dp.
            spaceLine.setMinimumHeight(2);

            TextView DoveItem = new TextView(this);
            DoveItem.setText(DoveNaslov[i]);
            DoveItem.setClickable(true);
            DoveItem.setTypeface(null, Typeface.BOLD);
            DoveItem.setTextColor(Color.parseColor("#ffffff"));
            DoveItem.setGravity(Gravity.LEFT);
            // The id is the array index i, starting at 0, and openDova forwards it as DovaID;
            // these are not resource ids.
            DoveItem.setId(i);

            DoveItem.setOnClickListener(itemClickListener);
            // Uses menuTextSize as raw pixels, already updated by applyMenuTextSize at the top of
            // this method.
            DoveItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
            DoveItem.setWidth(0);
            // parames (left, top, right, bottom)
            DoveItem.setPadding(heightDensity * 5, 0, 0, 0);

            menuRow.addView(DoveItem);
            spaceRow.addView(spaceLine);
            // Each title adds two rows, text then divider, so n titles give 2n rows plus one
            // trailing spacer.
            dovesTable.addView(menuRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dovesTable.addView(spaceRow, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            // After the last title only, a blank row at least 20 px high is appended as bottom
            // space; an empty array adds no rows at all.
            if (i == DoveNaslov.length - 1) {
                TableRow LastSpaceRow = new TableRow(this);
                View bottomPadding = new View(this);
                bottomPadding.setMinimumHeight(20);
                LastSpaceRow.addView(bottomPadding);
                dovesTable.addView(LastSpaceRow, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } // end FOR
    }

    /**
     * Uses the same position-based table as the other size settings: a stored value equal to
     * MenuFontSizeValues[i], for i from 0 to 10, gives 20, 30, 40, 50, 60, 70, 80, 100, 120, 140
     * or 160 px, and an unmatched value gives 50. If the array is too short to reach a match, the
     * index error is caught and menuTextSize keeps its previous value.
     */
    public void applyMenuTextSize() {
        String pref_dove_meni_size2 = "";
        int pref_dove_meni_size;

        // Reads the same private 'postavke' file as the size keys in SureIndication.
        SharedPreferences sharedPreferences = getSharedPreferences("postavke", MODE_PRIVATE);

        try {
            pref_dove_meni_size2 = sharedPreferences.getString("pref_dove_meni_size", "");
        } catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_dove_meni_size2", e);}

        String[] MenuFontSizeValue = getResources().getStringArray(R.array.MenuFontSizeValues);

        try {
            if (pref_dove_meni_size2.equals(MenuFontSizeValue[0]) ){
                pref_dove_meni_size = 20;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[1]) ){
                pref_dove_meni_size = 30;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[2]) ){
                pref_dove_meni_size = 40;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[3]) ){
                pref_dove_meni_size = 50;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[4]) ){
                pref_dove_meni_size = 60;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[5]) ){
                pref_dove_meni_size = 70;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[6]) ){
                pref_dove_meni_size = 80;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[7]) ){
                pref_dove_meni_size = 100;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[8]) ){
                pref_dove_meni_size = 120;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[9]) ){
                pref_dove_meni_size = 140;
            } else if (pref_dove_meni_size2.equals(MenuFontSizeValue[10]) ){
                pref_dove_meni_size = 160;
            } else {
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_dove_meni_size' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
                pref_dove_meni_size = 50;
            }

            // The field is assigned only after a size has been chosen, so an exception above
            // leaves it unchanged.
            menuTextSize = pref_dove_meni_size;
        } catch (Exception e) {
                    Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   Prepare Dove Meni: " +
                            " pref_dove_meni_size: " + pref_dove_meni_size2 + " DoveMeni[0]: " + MenuFontSizeValue[0], e);}
    }


    /**
     * Prints the end marker only for the info and recommend items; every item is handled by
     * DrawerHelper with this screen's drawer, and DrawerHelper's result is returned.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'dove_layout/meni' <<<<<<<<<<<<<<<<<<<<");
        }
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

} // end ZbirkaDova
