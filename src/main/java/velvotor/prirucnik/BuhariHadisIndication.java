/*
 * Shows one entry chosen by index: its title comes from a string resource named with the
 * three-digit index, and its body comes from a marker-delimited section of the "hadisi" asset,
 * which is rendered as HTML. onCreate installs a back handler and then calls initialize.
 * initialize turns the intent extra into the 1-based titleIndex, prepares the drawer and runs
 * displayHadis. displayHadis reads both pieces, applies the font sizes saved in the "postavke"
 * preferences, and fills the two text views with the entry or an error message. titleIndex is the
 * state these steps share, so it must be set before displayHadis runs.
 */
package velvotor.prirucnik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import navigation.DrawerHelper;

public class BuhariHadisIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private int defaultFontSize = 30;
    /**
     * 1-based position of the entry to show. It stays 1 when the intent carries no extras, so the
     * first entry is then displayed.
     */
    private int titleIndex = 1;

    // Skips to the marker line of the selected hadith and joins the lines up to the next marker
    private String readHadisText(){
        try {
            StringBuilder theText = new StringBuilder();
            // The "hadisi" asset is opened again and scanned from its beginning on every call.
            BufferedReader buffer = new BufferedReader(new InputStreamReader(getAssets().open("hadisi")));
            String line = buffer.readLine();

            // Skips forward to the marker for titleIndex. The index is zero-padded to three
            // digits, so titleIndex 7 looks for a line starting with "SahihuLBuhariText_007". An
            // exception other than IOException leaves this method and is handled by the general
            // catch in displayHadis, which sets the body to empty.
            while (!line.startsWith("SahihuLBuhariText_"+String.format("%03d", titleIndex))){
                line = buffer.readLine();
            }
            // Drops the marker line itself so it is not part of the shown text.
            line = buffer.readLine();

            // The do-while always takes the first line after the marker, then keeps appending
            // until a line starts with the common marker prefix, which begins the following entry.
            // Lines are joined with no separator, and the result is later parsed as HTML.
            do {
                theText.append(line);
                line = buffer.readLine();
            } while (!line.startsWith("SahihuLBuhariText_"));
            buffer.close();
            return theText.toString();
        }
        catch (IOException e){
            e.printStackTrace();
            // displayHadis treats an empty result as a missing body, which leads to error BHI-02
            // or BHI-04.
            return "";
        }
    }

    /**
     * Called from both onCreate and the back handler's restore path, so on its own it must leave
     * the screen fully populated.
     */
    private void initialize(){
        Bundle myBundle = getIntent().getExtras();
        if (myBundle != null) {
            // The list screen sends each title's 0-based view id, so adding 1 gives the 1-based
            // resource suffix: tapping the third title sends 2 and shows entry 003. A bundle
            // without the key yields getInt's default of 0, which gives entry 1.
            titleIndex = myBundle.getInt("BuhariHadisNaslovID") + 1;
        }
        else {
            Toast.makeText(this ,"Greška BHI-01",Toast.LENGTH_SHORT).show();
        }

        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Buhari Hadis NaslovID "+ titleIndex +"' >>>>>>>>>>>>>>>>>>>");

        // Drawer setup has its own try, so a failure there is reported by a toast but still lets
        // displayHadis run.
        try {
            DrawerHelper.prepareDrawer(this);
        }
        catch (Exception ex){
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BuhariHadisIndication prepareDrawer 2", ex);
            Toast.makeText(this ,"Greška BHI-3.",Toast.LENGTH_LONG).show();
        }
        try {
            displayHadis();
        }

        catch (Exception ex){
            Log.e("DisplayHadis()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr  BuhariDisplayHadis ID", ex);
        }
    }

    /**
     * The three steps are guarded separately, so a failed title lookup, body read or font sizing
     * affects only its own part. The final branch then chooses what to show based on whether the
     * title and body came back empty.
     */
    @SuppressWarnings("deprecation")
    void displayHadis() {
        String hadisNaslov;
        String hadisText;

        try {
            // getIdentifier returns 0 for a name that is not among the package's string resources.
            // getString(0) then throws, and the catch turns that into an empty title.
            int idNaslov = getResources().getIdentifier("SahihuLBuhariNaslov_" + String.format("%03d", titleIndex), "string", "velvotor.prirucnik");
            hadisNaslov = getResources().getString(idNaslov);
        }
        catch (Exception e){
            hadisNaslov = "";
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis -> SahihuLBuhariNaslov", e);
        }

        try {
            hadisText = readHadisText();
        }
        catch (Exception e){
            hadisText = "";
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis -> SahihuLBuhariText", e);
        }

        try {
            // Sizes are set on the two views of the current layout before their text is filled in.
            applyTextSizes();
        }
        catch (Exception e){
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis() -> call prepareHadis()", e);
        }



        // The four branches cover every combination of empty title and empty body. Both present
        // shows the entry, with the body parsed as HTML in compact mode. Both missing shows
        // BHI-02, a missing title alone shows BHI-03, and a missing body alone shows BHI-04.
        if ( (!hadisNaslov.equals("")) && (!hadisText.equals("")) ) {
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText(hadisNaslov);
            ((TextView) findViewById(R.id.hadis_x_text)).setText(Html.fromHtml(hadisText, Html.FROM_HTML_MODE_COMPACT));
        }
        else if( (hadisNaslov.equals("")) && (hadisText.equals("")) ){
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška BHI-02. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-site.example (ne putem komentara u google play)!");
        }
        else if( ( hadisNaslov.equals("")) && (! hadisText.equals("")) ){
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška BHI-03. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-site.example (ne putem komentara u google play)!");
        }
        else if( (! hadisNaslov.equals("")) && ( hadisText.equals("")) ){
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška BHI-04. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-site.example (ne putem komentara u google play)!");
        }
    }

    /**
     * Maps the saved title and body size choices to pixel sizes by matching each stored string
     * against the 11 entries of its resource array. Positions 0 to 6 give 20 to 80 in steps of 10,
     * and positions 7 to 10 give 100 to 160 in steps of 20; for example, a stored value equal to
     * entry 7 gives 100. A value matching no entry gives 50. An unsaved preference reads as an
     * empty string, so it also gets 50 unless some entry is itself empty.
     */
    @SuppressWarnings("deprecation")
    public void applyTextSizes(){
        String pref_text_size = "";
        String pref_naslov_size = "";
        int text_size_val;
        int naslov_size_val;

        SharedPreferences sharedPref = getSharedPreferences("postavke", Context.MODE_PRIVATE);

        try {
            // Gets the user's text size preference
            pref_text_size = sharedPref.getString("pref_hadisi_text_size", "");
        }
        catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_text_size2", e);
        }

        try {
            pref_naslov_size = sharedPref.getString("pref_hadisi_naslov_size", "");
        }
        catch (Exception e){
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_naslov_size2", e);
        }
        String[] pref_text_size_values = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] pref_naslov_size_values = getResources().getStringArray(R.array.NaslovFontSizeValues);


        // If no earlier entry matched and an array has fewer than eleven items, the indexing
        // throws inside this try. Both setTextSize calls come after the two lookups, so neither
        // view's size is then changed.
        try {
            if(pref_text_size.equals(pref_text_size_values[0])) {text_size_val  = 20;}
            else
            if(pref_text_size.equals(pref_text_size_values[1])) {text_size_val  = 30;}
            else
            if(pref_text_size.equals(pref_text_size_values[2])) {text_size_val  = 40;}
            else
            if(pref_text_size.equals(pref_text_size_values[3])) {text_size_val  = 50;}
            else
            if(pref_text_size.equals(pref_text_size_values[4])) {text_size_val  = 60;}
            else
            if(pref_text_size.equals(pref_text_size_values[5])) {text_size_val  = 70;}
            else
            if(pref_text_size.equals(pref_text_size_values[6])) {text_size_val  = 80;}
            else
            if(pref_text_size.equals(pref_text_size_values[7])) {text_size_val  = 100;}
            else
            if(pref_text_size.equals(pref_text_size_values[8])) {text_size_val  = 120;}
            else
            if(pref_text_size.equals(pref_text_size_values[9])) {text_size_val  = 140;}
            else
            if(pref_text_size.equals(pref_text_size_values[10])){text_size_val  = 160;}
            else {System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences"); text_size_val  = 50;}

            if(pref_naslov_size.equals(pref_naslov_size_values[0])) {naslov_size_val   = 20;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[1])) {naslov_size_val   = 30;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[2])) {naslov_size_val   = 40;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[3])) {naslov_size_val   = 50;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[4])) {naslov_size_val   = 60;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[5])) {naslov_size_val   = 70;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[6])) {naslov_size_val   = 80;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[7])) {naslov_size_val   = 100;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[8])) {naslov_size_val   = 120;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[9])) {naslov_size_val   = 140;}
            else
            if(pref_naslov_size.equals(pref_naslov_size_values[10])){naslov_size_val  = 160;}
            else {System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences"); naslov_size_val   = 50;}


            (( TextView )findViewById(R.id.hadis_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, naslov_size_val);
            (( TextView )findViewById(R.id.hadis_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_val);

        }
        catch (Exception e){
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BuhariHadisIndication Prepare Hadis", e);
        }
    }

    /**
     * Logs the end-of-screen line only for nav_info and nav_preporuci. Every item is then passed
     * to DrawerHelper.handleNavigationItem along with the drawer layout, and its return value
     * becomes the result.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) System.out.println("<<<<<<<<<<<<<<<<<<<< END of Buhari Hadis 'NaslovID_X' (Buhari) <<<<<<<<<<<<<<<<<<<<");
        return DrawerHelper.handleNavigationItem(this, menuItem, findViewById(R.id.drawer_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadis_x);

        // Back first closes an open drawer. Otherwise, when the current content has no view with
        // id hadis_x_layout, back reinflates hadis_x and reloads the entry. Only when that view is
        // present does back finish this activity and start the BuhariHadisi list with
        // FLAG_ACTIVITY_CLEAR_TOP.
        getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else {
                    if (findViewById(R.id.hadis_x_layout) == null) {
                        setContentView(R.layout.hadis_x);
                        // initialize reads the same intent extras again, so the same entry is
                        // shown once more.
                        initialize();
                    }
                    else {
                        Intent mIntent = new Intent(BuhariHadisIndication.this, BuhariHadisi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(mIntent);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of Buhari Hadis 'NaslovID_X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }

            }
        });

        initialize();

    }
}
