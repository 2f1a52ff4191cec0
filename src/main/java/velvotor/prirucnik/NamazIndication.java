/*
 * Shows one prayer entry, a title and an HTML body taken from two parallel string arrays at the
 * "NamazID" index passed in the launching intent. onCreate sets the layout, registers a back
 * handler and calls displayFromIntent. That method reads the index, prepares the drawer and hands
 * the index to displayPage. displayPage calls applyFontSizes, which maps two "postavke"
 * preferences to pixel sizes, before it fills the views. Back closes the drawer, rebuilds this
 * page if its layout was replaced, or otherwise finishes and starts Namazi again.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class NamazIndication extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Body text size in raw pixels. applyFontSizes replaces it on every display; the initial 35
     * remains only if that method fails before assigning it.
     */
    private int NamazVelTekst = 35;

    @Override
    public void onCreate(Bundle savedInstanceState) {                                           // ---- setiraju se namazXLayout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namaz_x);
        // Back: zatvara drawer, ponovo prikazuje sadrzaj ili se vraca na listu namaza
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // The drawer takes priority: an open drawer is closed and nothing else happens.
                if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    // If the namaz_x_layout id is absent, the page content has been swapped, so it
                    // is restored from the same intent; otherwise the user is sent back to Namazi.
                    if (findViewById(R.id.namaz_x_layout) == null) {
                        setContentView(R.layout.namaz_x);
                        displayFromIntent();
                    } else {
                        // CLEAR_TOP together with finish() before startActivity keeps this page
                        // off the back stack once the list is shown.
                        Intent voNamazi = new Intent(NamazIndication.this, Namazi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(voNamazi);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Namaz X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        displayFromIntent();
    }

    private void displayFromIntent() {

        // Used only when the intent has no extras, with a toast reporting it. Extras that lack
        // "NamazID" make getInt return 0 instead.
        int namazId = 1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            namazId = extras.getInt("NamazID");
        } else {
            Toast.makeText(this, "Greška NI-01", Toast.LENGTH_SHORT).show();
        }

        // Unlike the Muhammed page, this logs the raw index, so index 0 prints as 0.
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Namaz " + namazId + "' >>>>>>>>>>>>>>>>>>>");

        // Drawer
        try {
            // A drawer failure is reported by a toast, and the content is still displayed
            // afterwards.
            DrawerHelper.prepareDrawer(NamazIndication.this);                                                // Poziv za Drawer
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  NamazIndication prepareDrawer 2", e);
            Toast.makeText(this, "Greška NI-3.", Toast.LENGTH_LONG).show();
        }
        try {
            // An out-of-range index throws from displayPage and is only logged. The sizes have
            // already been applied by then, because applyFontSizes runs before the arrays are
            // indexed.
            displayPage(namazId);
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr  DisplayNamaz ID", e);
        }
    }

    /**
     * The title and text arrays are read at the same id, so the two arrays must have matching
     * order and length.
     */
    void displayPage(int id) {

        String[] NamaziNaslov = getResources().getStringArray(R.array.NamaziNaslov);
        String[] NamaziText = getResources().getStringArray(R.array.NamaziText);
        applyFontSizes();
        ((TextView) findViewById(R.id.namaz_x_naslov)).setText(NamaziNaslov[id]);
        ((TextView) findViewById(R.id.namaz_x_text)).setText(Html.fromHtml(NamaziText[id], Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Maps "pref_namazi_text_size" and "pref_namazi_naslov_size" to pixel sizes by checking eleven
     * array entries in order. For example, a text preference equal to entry 5 gives 70 and one
     * equal to entry 9 gives 140. Anything matching no entry becomes 50. Both sizes are applied
     * together at the end, so an exception in either chain leaves both views unchanged.
     */
    public void applyFontSizes() {

        String valuePrefVelFont3 = "";
        String valuePrefVelNaslov3 = "";
        SharedPreferences preferenceFont3 = (getSharedPreferences("postavke", MODE_PRIVATE));

        try {
            valuePrefVelFont3 = preferenceFont3.getString("pref_namazi_text_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_namazi_text_size2", e);
        }
        try {
            valuePrefVelNaslov3 = preferenceFont3.getString("pref_namazi_naslov_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_namazi_naslov_size2", e);
        }

        String[] TextFontSizeValues = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] NaslovFontSizeValues = getResources().getStringArray(R.array.NaslovFontSizeValues);
        try {
            if (valuePrefVelFont3.equals(TextFontSizeValues[0])) {
                NamazVelTekst = 20;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[1])) {
                NamazVelTekst = 30;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[2])) {
                NamazVelTekst = 40;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[3])) {     // -------- DEFAULT
                NamazVelTekst = 50;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[4])) {
                NamazVelTekst = 60;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[5])) {
                NamazVelTekst = 70;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[6])) {
                NamazVelTekst = 80;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[7])) {
                NamazVelTekst = 100;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[8])) {
                NamazVelTekst = 120;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[9])) {
                NamazVelTekst = 140;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[10])) {
                NamazVelTekst = 160;
            } else {
                NamazVelTekst = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_namazi_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            // Computed as a local value each time; only the body size is kept in a field.
            int NamazVelTitle;
            if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[0])) {
                NamazVelTitle = 20;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[1])) {
                NamazVelTitle = 30;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[2])) {
                NamazVelTitle = 40;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[3])) {     // ----------- DEFAULT
                NamazVelTitle = 50;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[4])) {
                NamazVelTitle = 60;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[5])) {
                NamazVelTitle = 70;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[6])) {
                NamazVelTitle = 80;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[7])) {
                NamazVelTitle = 100;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[8])) {
                NamazVelTitle = 120;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[9])) {
                NamazVelTitle = 140;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[10])) {
                NamazVelTitle = 160;
            } else {
                NamazVelTitle = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_namazi_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
            ((TextView) findViewById(R.id.namaz_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, NamazVelTitle);
            ((TextView) findViewById(R.id.namaz_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, NamazVelTekst);
            // setJustificationMode is available only from API 26, so the body is justified between
            // words only on those devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((TextView) findViewById(R.id.namaz_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Namaz", e);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {                // ------- Navigation Drawer
        int id = item.getItemId();

        // These two items print the end marker first; every selection then goes to DrawerHelper
        // along with the drawer found in the current layout.
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Namaz X' <<<<<<<<<<<<<<<<<<<<");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        return DrawerHelper.handleNavigationItem(NamazIndication.this, item, drawer);             // Šta treba da se desi za pojedinačne opcije navigation drawera u ovoj klasi
    }
}
