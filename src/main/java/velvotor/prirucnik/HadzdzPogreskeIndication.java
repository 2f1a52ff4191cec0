/*
 * Shows one title and its HTML-formatted text, chosen by the index that the menu screen sends as
 * the "PogreskeNaslovID" extra. onCreate sets the hadzdz_x layout, registers a back handler and
 * calls displayEntry. displayEntry reads the index, sets up the navigation drawer and then calls
 * showItem. showItem takes the same position from the HadzdzPogreskeNaslov and HadzdzPogreskeText
 * arrays after applyFontSizes has sized both TextViews from saved preferences. Back closes the
 * drawer, rebuilds the view or returns to HadzdzPogreske.
 */
package velvotor.prirucnik;

import static android.widget.Toast.makeText;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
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

import navigation.DrawerHelper;

public class HadzdzPogreskeIndication extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // -- Text Size -- //
    public int fontSize=30;

    private void displayEntry () {
        Intent currentIntent = getIntent(); // Getting the intent that started this activity.
        Bundle currentBundle = currentIntent.getExtras(); // Getting extras from that intent.
        int naslovID;
        // Without extras, the second entry (index 1) is shown and a short HPI-1 toast appears;
        // with extras that lack the key, getInt returns 0, the first entry.
        if (currentBundle != null) {
            // Take the Bundle from the Intent.
            naslovID = currentBundle.getInt("PogreskeNaslovID");
        } else {
            System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    HadzdzPogreskeIndication Greška HPI-1");
            naslovID=1;
            makeText(this, "Greška HPI-1", Toast.LENGTH_SHORT).show();
        }
        // Logs the one-based position, e.g. index 0 logs "Naslov 1".
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of Hadžž Pogreške 'Naslov " + (naslovID+1) +"' >>>>>>>>>>>>>>>>>>>");
        try {
            // A drawer failure only logs and shows HPI-2; the text is still displayed.
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzPogreskeIndication prepareDrawer", e);
            makeText(this, "Greška HPI-2.", Toast.LENGTH_LONG).show();
        }

        // Write the text into the layout.
        try{
            // An index beyond either array throws inside showItem; it is logged here, and the
            // views keep their inflated content.
            showItem(naslovID);
        } catch (Exception e) {
            Log.e("DisplayNaslov()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzPogreskeIndication DisplayNaslov ID", e);
        }
    }

    // Prepare layout.
    void showItem(int naslovId) {
        // Both arrays are read at the same index, so entry k of the titles must belong to entry k
        // of the texts.
        String[] strNaslov = getResources().getStringArray(R.array.HadzdzPogreskeNaslov);
        String[] strText = getResources().getStringArray(R.array.HadzdzPogreskeText);
        // Load text sizes (and apply them).
        applyFontSizes();

        // Writing text in the layout.
        TextView naslovText=findViewById(R.id.hadzdz_x_naslov);
        naslovText.setText(strNaslov[naslovId]);
        String tekstString = strText[naslovId];
        TextView itemText=findViewById(R.id.hadzdz_x_text);
        // The text is parsed as HTML in compact mode, so its tags render as styling instead of
        // appearing literally.
        itemText.setText(Html.fromHtml(tekstString, Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Reads the text and title size preferences from "postavke", maps each through its own value
     * array to pixels and applies them to the two TextViews, which it looks up itself.
     */
    public void applyFontSizes() {
        // - Naslov - //
        // Taking sharedPreferences to load the fontSize Preferences.
        String prefNaslov_Size = "";
        String prefText_Size = "";
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("postavke", Context.MODE_PRIVATE);

        // Load preferences.
        try { prefText_Size = sharedPreferences.getString("pref_Hadzdz_text_size", "");
        } catch (Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_Hadzdz_text_size2", e); }
        try { prefNaslov_Size = sharedPreferences.getString("pref_Hadzdz_naslov_size", "");
        } catch (Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_Hadzdz_naslov_size2", e); }
        // Text and title use separate value arrays, so one stored string may map to different
        // sizes in each.
        String[] strSize = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] strNaslovSize = getResources().getStringArray(R.array.NaslovFontSizeValues);

        // Converting fontSizePreference from String to int.
        try {
            int textSize;
            int naslovSize;
            // Entries 0–6 give 20–80 px in steps of 10 and entries 7–10 give 100–160 px in steps
            // of 20, e.g. entry 2 gives 40; no match gives 50.
            if (prefText_Size.equals(strSize[0])) textSize = 20;
            else if (prefText_Size.equals(strSize[1])) textSize = 30;
            else if (prefText_Size.equals(strSize[2])) textSize = 40;
            else if (prefText_Size.equals(strSize[3])) textSize = 50;
            else if (prefText_Size.equals(strSize[4])) textSize = 60;
            else if (prefText_Size.equals(strSize[5])) textSize = 70;
            else if (prefText_Size.equals(strSize[6])) textSize = 80;
            else if (prefText_Size.equals(strSize[7])) textSize = 100;
            else if (prefText_Size.equals(strSize[8])) textSize = 120;
            else if (prefText_Size.equals(strSize[9])) textSize = 140;
            else if (prefText_Size.equals(strSize[10])) textSize = 160;
            else {
                textSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_Hadzdz_text_size2' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
            // Both chains share one try, so an exception in either one skips setting both sizes
            // and the justification.
            if (prefNaslov_Size.equals(strNaslovSize[0])) naslovSize = 20;
            else if (prefNaslov_Size.equals(strNaslovSize[1])) naslovSize = 30;
            else if (prefNaslov_Size.equals(strNaslovSize[2])) naslovSize = 40;
            else if (prefNaslov_Size.equals(strNaslovSize[3])) naslovSize = 50;
            else if (prefNaslov_Size.equals(strNaslovSize[4])) naslovSize = 60;
            else if (prefNaslov_Size.equals(strNaslovSize[5])) naslovSize = 70;
            else if (prefNaslov_Size.equals(strNaslovSize[6])) naslovSize = 80;
            else if (prefNaslov_Size.equals(strNaslovSize[7])) naslovSize = 100;
            else if (prefNaslov_Size.equals(strNaslovSize[8])) naslovSize = 120;
            else if (prefNaslov_Size.equals(strNaslovSize[9])) naslovSize = 140;
            else if (prefNaslov_Size.equals(strNaslovSize[10])) naslovSize = 160;
            else {
                naslovSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_Hadzdz_naslov_size2' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
            ((TextView) findViewById(R.id.hadzdz_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, naslovSize);
            ((TextView) findViewById(R.id.hadzdz_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Inter-word justification exists only from API 26, so older devices keep unjustified
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ((TextView) findViewById(R.id.hadzdz_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadzdz", e);
        }
    }


    // Nav Drawer part.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // Info and recommend items log the end marker; all items are then passed to DrawerHelper,
        // whose result is returned.
        if (id == R.id.nav_info || id==R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of Hadžž Pogreške 'Naslov X' <<<<<<<<<<<<<<<<<<<<");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return DrawerHelper.handleNavigationItem(this,menuItem, drawer);
    }
    // Nav Drawer part.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadzdz_x);

        // Intercept go back button pressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // --- Close Navigation Drawer (If Open) --- //
                DrawerLayout navigationDrawer = findViewById(R.id.drawer_layout);
                // Back first closes an open drawer before anything else.
                if (navigationDrawer != null && navigationDrawer.isDrawerOpen(GravityCompat.START)) {
                    navigationDrawer.closeDrawer(GravityCompat.START);
                    // --- Close Navigation Drawer (If Open) --- //
                } else
                if (findViewById(R.id.hadzdz_x_layout) == null) {
                    // Rebuild the text layout.
                    setContentView(R.layout.hadzdz_x);
                    // If the text layout is gone, hadzdz_x is inflated again and displayEntry
                    // re-reads the same intent extra.
                    displayEntry();
                } else {
                    Intent problemsMenu; // Define the Intent.
                    // Otherwise back reopens the menu, which finished itself before starting this
                    // screen, clearing activities above it if present, and finishes this one.
                    problemsMenu = new Intent(HadzdzPogreskeIndication.this,
                            HadzdzPogreske.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(problemsMenu);
                    System.out.println("<<<<<<<<<<<<<<<<<<<< END of Hadžž Pogreške 'Naslov X' <<<<<<<<<<<<<<<<<<<<");
                }
            }};
        // Tied to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, callback);

        displayEntry();
    }

}
