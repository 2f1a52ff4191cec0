/*
 * Shows one title and its HTML body, taken from two parallel string arrays at the "MuhammedID"
 * index passed in the launching intent. onCreate sets the layout, registers a back handler and
 * calls displayFromIntent, which reads the index, prepares the drawer and calls displayPage.
 * displayPage sizes both text views through applyFontSizes, using two preferences from "postavke",
 * before it sets their text. Back closes the drawer, rebuilds this page if its layout was
 * replaced, or otherwise finishes and starts Muhammed again.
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

public class MuhammedIndication extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Body text size in raw pixels. applyFontSizes overwrites it on every display, so the initial
     * 30 is kept only if that method fails before assigning it.
     */
    private int MuhammedVelTekst = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {                                           // ---- setiraju se muhammedXLayout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muhammed_x);
        // Back: zatvara drawer, ponovo prikazuje sadrzaj ili se vraca na meni
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // An open drawer is closed first. The page is handled only when the drawer is
                // closed or missing.
                if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    // If muhammed_x_layout is not found, another layout is showing, so this page
                    // is rebuilt from the same intent instead of leaving.
                    if (findViewById(R.id.muhammed_x_layout) == null) {
                        setContentView(R.layout.muhammed_x);
                        displayFromIntent();
                    } else {
                        // Finishes this page before starting the menu, with CLEAR_TOP, so the
                        // detail page does not stay on the back stack.
                        Intent voMuhammed = new Intent(MuhammedIndication.this, Muhammed.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(voMuhammed);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Muhammed X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        displayFromIntent();
    }

    private void displayFromIntent() {

        // Fallback index used when the intent has no extras; a toast then reports the missing
        // data. If extras exist but lack the key, Bundle.getInt returns 0, so item 0 is shown.
        int muhammedId = 1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            muhammedId = extras.getInt("MuhammedID");
        } else {
            Toast.makeText(this, "Greška MI-01", Toast.LENGTH_SHORT).show();
        }

        // Logs the index plus one, so index 0 prints as 1.
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Muhammed " + (muhammedId + 1) + "' >>>>>>>>>>>>>>>>>>>");

        // Drawer
        try {
            // A drawer failure shows a toast but does not stop the page from being displayed.
            DrawerHelper.prepareDrawer(MuhammedIndication.this);                                                // Poziv za Drawer
        } catch (Exception e) {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  MuhammedIndication prepareDrawer 2", e);
            Toast.makeText(this, "Greška MI-3.", Toast.LENGTH_LONG).show();
        }
        try {
            // An index outside either array throws inside displayPage and is only logged here.
            displayPage(muhammedId);
        } catch (Exception e) {
            Log.e("DisplayMuhammed()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  MuhammedIndication DisplayMuhammed ID", e);
        }
    }

    /**
     * Loads both arrays and applies the sizes, then sets the title as plain text and the body
     * parsed as HTML in compact mode. The id must be a valid index into both arrays.
     */
    void displayPage(int id) {

        String[] MuhammedNaslov = getResources().getStringArray(R.array.MuhammedNaslov);
        String[] MuhammedText = getResources().getStringArray(R.array.MuhammedText);
        applyFontSizes();
        ((TextView) findViewById(R.id.muhammed_x_naslov)).setText(MuhammedNaslov[id]);
        ((TextView) findViewById(R.id.muhammed_x_text)).setText(Html.fromHtml(MuhammedText[id], Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Reads two preference strings and matches each against its own eleven-entry array: entry 0
     * gives 20, entry 3 gives 50, entry 7 gives 100 and entry 10 gives 160 pixels. A value
     * matching no entry gives 50. Sizes are applied only after both chains finish, so an exception
     * in either one, such as an array with fewer than eleven entries, skips both sizes and the
     * justification.
     */
    public void applyFontSizes() {

        String valuePrefVelFont3 = "";
        String valuePrefVelNaslov3 = "";
        SharedPreferences preferenceFont3 = (getSharedPreferences("postavke", MODE_PRIVATE));

        try {
            valuePrefVelFont3 = preferenceFont3.getString("pref_muhammed_text_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_muhammed_text_size2", e);
        }
        try {
            valuePrefVelNaslov3 = preferenceFont3.getString("pref_muhammed_naslov_size", "");
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_muhammed_naslov_size2", e);
        }

        String[] TextFontSizeValues = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] NaslovFontSizeValues = getResources().getStringArray(R.array.NaslovFontSizeValues);
        try {
            if (valuePrefVelFont3.equals(TextFontSizeValues[0])) {
                MuhammedVelTekst = 20;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[1])) {
                MuhammedVelTekst = 30;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[2])) {
                MuhammedVelTekst = 40;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[3])) {     // -------- DEFAULT
                MuhammedVelTekst = 50;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[4])) {
                MuhammedVelTekst = 60;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[5])) {
                MuhammedVelTekst = 70;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[6])) {
                MuhammedVelTekst = 80;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[7])) {
                MuhammedVelTekst = 100;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[8])) {
                MuhammedVelTekst = 120;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[9])) {
                MuhammedVelTekst = 140;
            } else if (valuePrefVelFont3.equals(TextFontSizeValues[10])) {
                MuhammedVelTekst = 160;
            } else {
                MuhammedVelTekst = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_muhammed_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            // The title size is local, unlike the body size, which is kept in a field.
            int MuhammedVelTitle;
            if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[0])) {
                MuhammedVelTitle = 20;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[1])) {
                MuhammedVelTitle = 30;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[2])) {
                MuhammedVelTitle = 40;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[3])) {     // -------- DEFAULT
                MuhammedVelTitle = 50;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[4])) {
                MuhammedVelTitle = 60;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[5])) {
                MuhammedVelTitle = 70;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[6])) {
                MuhammedVelTitle = 80;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[7])) {
                MuhammedVelTitle = 100;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[8])) {
                MuhammedVelTitle = 120;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[9])) {
                MuhammedVelTitle = 140;
            } else if (valuePrefVelNaslov3.equals(NaslovFontSizeValues[10])) {
                MuhammedVelTitle = 160;
            } else {
                MuhammedVelTitle = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_muhammed_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }
            ((TextView) findViewById(R.id.muhammed_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MuhammedVelTitle);
            ((TextView) findViewById(R.id.muhammed_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, MuhammedVelTekst);
            // Inter-word justification exists only from API 26 (Android O), so older devices keep
            // the default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((TextView) findViewById(R.id.muhammed_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Muhammed", e);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {                // ------- Navigation Drawer
        int id = item.getItemId();

        // Only these two items print the end marker before every item is handed to DrawerHelper
        // with the current drawer.
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Muhammed X' <<<<<<<<<<<<<<<<<<<<");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        return DrawerHelper.handleNavigationItem(MuhammedIndication.this, item, drawer);             // Šta treba da se desi za pojedinačne opcije navigation drawera u ovoj klasi
    }

}
