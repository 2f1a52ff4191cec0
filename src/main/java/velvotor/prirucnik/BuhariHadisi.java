/*
 * Builds the clickable list of 13 titles and opens the tapped one in BuhariHadisIndication.
 * onCreate sets the layout, installs a back handler and calls initialize, which prepares the
 * drawer, finds the table and fills it. Filling first loads the menu size from the "postavke"
 * preferences into menuFontSize, which every title view then uses. A tap passes the tapped view's
 * 0-based id as the "BuhariHadisNaslovID" extra and finishes this screen. Back closes the drawer,
 * restores the list if its table is gone, or otherwise returns to Hadisi.
 */
package velvotor.prirucnik;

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

public class BuhariHadisi extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Looked up in initialize from the current content. fillHadisiTable adds rows to it, so it
     * must be found before filling.
     */
    private TableLayout hadisiTable;
    /**
     * Pixel size for the title views. It keeps its previous value, 30 at first, when
     * loadMenuFontSize fails before assigning it.
     */
    private int menuFontSize = 30;



    private void initialize() {
        try {
            DrawerHelper.prepareDrawer(this);
        }
        catch (Exception ex){
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BuhariHadisi prepareDrawer 2", ex);
            Toast.makeText(this ,"Greška BH-2.",Toast.LENGTH_LONG).show();
        }

        hadisiTable = findViewById(R.id.Hadisi_layout);

        // A failure while filling is only logged, leaving whatever rows were already added to the
        // table.
        try {
            fillHadisiTable();
        }
        catch (Exception ex) {
            Log.e("fillHadisiTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BuhariHadisi fillHadisiTable 1", ex);
        }
    }



    /**
     * One listener is shared by all title views. The view id set in fillHadisiTable is the 0-based
     * title position, and it is forwarded as is.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                hadis_Indication(view.getId());
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' (Buhari) <<<<<<<<<<<<<<<<<<<<");
            }
            catch (Exception e) {
                Log.e("hadis_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BuhariHadisi hadis_Indication", e);
            }
        }
    };

  
    /**
     * Finishes this activity before starting the detail screen, so the list is not kept beneath
     * it; back on the detail screen starts a fresh list. The detail screen adds 1 to id, so id 0
     * opens entry 001.
     */
    public void hadis_Indication(int id){

        Intent mIntent = new Intent(BuhariHadisi.this, BuhariHadisIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setType("text/plain");
        mIntent.putExtra("BuhariHadisNaslovID", id);
        finish();
        startActivity(mIntent);
    }

  
    /**
     * Adds two table rows per title, the title itself and a separator line, plus one blank row
     * after the sixth title. That makes 27 rows for 13 titles.
     */
    @SuppressWarnings("deprecation")
    void fillHadisiTable() {
        TableRow naslovRow;
        int start = 0;
        final int end = 13;
        TextView naslovView;
        TableRow Space;
        View spaceline;

        // Pixel size of 1 dp on this display, used to scale the left padding. At a density of 2.0
        // it is 2, so the padding becomes 10 px.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());


        try {
            // Runs first so that menuFontSize is settled before any title view is created. A
            // failure here leaves the previous size in use.
            loadMenuFontSize();
        }
        catch (Exception e){
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareHadisiMenu", e);
        }



        while(start < end) {

            // Titles are 1-based and zero-padded: start 0 looks up SahihuLBuhariNaslov_001 and
            // start 12 looks up _013. A missing name makes getString throw, which stops the loop
            // and leaves only the rows added so far.
            int id = getResources().getIdentifier("SahihuLBuhariNaslov_" + String.format("%03d", (start + 1)), "string", "velvotor.prirucnik");
            String hadisi_title = getResources().getString(id);

            naslovRow = new TableRow(this);
            Space = new TableRow(this);


            spaceline = new View(this);
            spaceline.setBackgroundResource(R.drawable.spaceline);
            // The minimum height is in pixels, not dp.
            spaceline.setMinimumHeight(2);


            naslovView = new TextView(this);
            naslovView.setText(hadisi_title);
            naslovView.setClickable(true);
            naslovView.setTypeface(null, Typeface.BOLD);
            naslovView.setTextColor(Color.parseColor("#ffffff"));
            naslovView.setGravity(Gravity.LEFT);
            // The 0-based position doubles as the view id, which is how the click listener learns
            // which title was tapped.
            naslovView.setId(start);
            naslovView.setOnClickListener(itemClickListener);
            // Pixel units, so the size is not scaled by screen density or the system font scale.
            naslovView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuFontSize);
            naslovView.setWidth(0);
            naslovView.setPadding(dp*5, 0, 0, 0);

            naslovRow.addView(naslovView);
            Space.addView(spaceline);
            hadisiTable.addView(naslovRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            hadisiTable.addView(Space, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // Incremented before the check below, so it holds 6 right after the title at position
            // 5 is added. The loop stops once it reaches end, after 13 titles.
            start = start + 1;
            
            // Extra gap after the sixth title
            if(start == 6){
                Space = new TableRow(this);
                spaceline = new View(this);
                // This spacer has no background, so it shows as 20 px of empty space rather than a
                // line.
                spaceline.setMinimumHeight(20);   
                Space.addView(spaceline);
                hadisiTable.addView(Space, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Matches the stored menu size string against the 11 entries of MenuFontSizeValues. Positions
     * 0 to 6 give 20 to 80 px, positions 7 to 10 give 100 to 160 px, and no match gives 50. For
     * example, a stored value equal to entry 3 gives 50, the same size as an unmatched value.
     */
    @SuppressWarnings("deprecation")
    public void loadMenuFontSize(){
        String pref_meni_size = "";
        SharedPreferences sharedPref = getSharedPreferences("postavke", Context.MODE_PRIVATE);

        try {
            pref_meni_size = sharedPref.getString("pref_hadisi_meni_size", "");
        }
        catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_meni_size", e);
        }
        String[] pref_meni_size_values = getResources().getStringArray(R.array.MenuFontSizeValues);

        // If no earlier entry matched and the array is shorter than the index being compared, the
        // indexing throws here and leaves menuFontSize unchanged.
        try {
            if(pref_meni_size.equals(pref_meni_size_values[0])) {menuFontSize  = 20;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[1])) {menuFontSize  = 30;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[2])) {menuFontSize  = 40;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[3])) {menuFontSize  = 50;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[4])) {menuFontSize  = 60;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[5])) {menuFontSize  = 70;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[6])) {menuFontSize  = 80;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[7])) {menuFontSize  = 100;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[8])) {menuFontSize  = 120;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[9])) {menuFontSize  = 140;}
            else
            if(pref_meni_size.equals(pref_meni_size_values[10])){menuFontSize  = 160;}
            else {System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_meni_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences"); menuFontSize  = 50;}
        }
        catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadisi Meni", e);
        }
    }

    /**
     * Logs the end-of-screen line only for nav_info and nav_preporuci, then returns whatever
     * DrawerHelper.handleNavigationItem returns for the item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' (Buhari) <<<<<<<<<<<<<<<<<<<<");

        return DrawerHelper.handleNavigationItem(BuhariHadisi.this, menuItem, findViewById(R.id.drawer_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadisi_layout);


        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadisi_layout/meni' (Buhari) >>>>>>>>>>>>>>>>>>>");

        // Back closes an open drawer first. When the current content has no Hadisi_layout view, it
        // reinflates the list and runs initialize. Otherwise it finishes and starts Hadisi with
        // FLAG_ACTIVITY_CLEAR_TOP.
        getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else {
                    if (findViewById(R.id.Hadisi_layout) == null) {
                        setContentView(R.layout.hadisi_layout);
                        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadisi_layout/meni' (Buhari) >>>>>>>>>>>>>>>>>>>");
                        // The rows go into the table that setContentView just inflated, which
                        // initialize looks up again, not the earlier one.
                        initialize();
                    }
                    else {
                        Intent mIntent = new Intent(BuhariHadisi.this, Hadisi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(mIntent);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' (Buhari) <<<<<<<<<<<<<<<<<<<<");
                    }
                }

            }
        });

        initialize();

    }
}
