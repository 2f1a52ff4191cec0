/*
 * Shows one theme of a general-topics section: a title taken from string resources and an HTML
 * body read from the bundled asset "islam_opcenito", both chosen by a theme number that comes from
 * the launching intent. onCreate sets the layout and calls initTheme. initTheme sets themeId,
 * prepares the navigation drawer and then calls displayTheme. displayTheme loads the title and
 * body, applies the user's font sizes from the "postavke" preferences, and fills the two text
 * views or shows a numbered error message. A back-press callback closes the drawer, restores the
 * theme layout, or returns to IslamOpcenito.
 */
package velvotor.prirucnik;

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

import navigation.DrawerHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class IslamOpcenitoIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public int defaultTextSize = 30;
    /**
     * Theme number used to build the resource name and the asset marker name. It stays 1 when the
     * intent carries no extras; otherwise initTheme sets it to the extra "TemaID" plus one, so
     * TemaID 0 selects theme 1.
     */
    private int themeId = 1;


/**
 * Returns the body of theme themeId from the asset as one string. The asset is a sequence of
 * blocks, each introduced by a line starting with "IslamOpcenitoText_" and a two-digit number. A
 * block's lines are joined with no separator, so line breaks in the shown text must come from its
 * HTML markup. An IOException is printed and an empty string is returned, which displayTheme
 * treats as a missing body.
 */
private String readThemeText() {

    try {
        StringBuilder text = new StringBuilder();

        BufferedReader fajlSadrzaja = new BufferedReader(
                new InputStreamReader(this.getAssets().open("islam_opcenito")));

        // Markers use a zero-padded two-digit number, so themeId 7 looks for a line starting with
        // "IslamOpcenitoText_07" and themeId 12 for "IslamOpcenitoText_12".
        String red = fajlSadrzaja.readLine();

        // skip to the marker line of the selected theme
        while (!red.startsWith("IslamOpcenitoText_" + String.format("%02d", themeId)))
            red = fajlSadrzaja.readLine();

        // Skips the marker line so it is not appended to the body; the do-while below then appends
        // at least one line.
        red = fajlSadrzaja.readLine();
        // Collects lines until the next line that starts with "IslamOpcenitoText_", so every
        // block, including the last in the file, must be followed by such a marker line.
        do {
            text.append(red);
            red = fajlSadrzaja.readLine();
        } while (!red.startsWith("IslamOpcenitoText_"));

        fajlSadrzaja.close();

        return text.toString();
    } catch(IOException e) {
        e.printStackTrace();
    }
    return "";
}

    /**
     * Runs only after a layout containing the theme views has been set, both from onCreate and
     * after the back handler reloads the layout. The drawer and display steps sit in separate try
     * blocks, so a failure in one does not stop the other.
     */
    private void initTheme() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            this.themeId = extras.getInt("TemaID") + 1;

        } else {
            // With no extras, themeId keeps its current value (1 on first creation) and a short
            // error toast is shown.
            System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    IslamOpcenitoIndication Greška IO-1");
            Toast.makeText(this, "Greška IO-1", Toast.LENGTH_SHORT).show();
        }

        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Tema " + themeId + "' >>>>>>>>>>>>>>>>>>>");


        try {
            DrawerHelper.prepareDrawer(this);

        } catch (Exception errr) {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IslamOpcenitoIndication prepareDrawer", errr);
            Toast.makeText(this, "Greška IO-2.", Toast.LENGTH_LONG).show();
        }


        try {
            displayTheme();

        } catch (Exception errr) {
            Log.e("DisplayTheme()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IslamOpcenitoIndication DisplayTheme", errr);
        }

    }

    /**
     * Loads the title and body for themeId, applies font sizes, then picks one of four outcomes.
     * If both are present, the views are filled. Otherwise the title shows an error heading and
     * the body shows code IOI-02 (both missing), IOI-03 (title missing) or IOI-04 (body missing).
     */
    void displayTheme() {
        String naslov = "";
        String text = "";

        try {
            // getIdentifier returns 0 when no string named IslamOpcenitoNaslov_NN exists, and
            // getString(0) then throws. The catch leaves naslov empty, which selects one of the
            // error branches below.
            naslov = getResources().getString(  getResources().getIdentifier("IslamOpcenitoNaslov_" + String.format("%02d", themeId), "string", "velvotor.prirucnik")
            );
        } catch (Exception errr) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayTheme -> IslamOpcenitoNaslov", errr);
        }
        try {
            text = readThemeText();
        } catch (Exception errr) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayTheme -> IslamOpcenitoText", errr);
        }

        try {

            // Font sizes are applied on every call, before any branch below sets the text, so
            // error messages get the same sizes.
            applyFontSizes();

        } catch (Exception errr) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   call prepareOpcenito()", errr);
        }


        if (!naslov.equals("") && !text.equals("")) { // uspješan unos
            ((TextView) findViewById(R.id.opcenito_x_naslov)).setText(naslov);
            ((TextView) findViewById(R.id.opcenito_x_text)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));


        } else if (naslov.equals("") && text.equals("")) { // greška -> naslov i text nisu uneseni
            ((TextView) findViewById(R.id.opcenito_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.opcenito_x_text)).setText("Greška IOI-02. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-portal.example (ne putem komentara u google play)!");

        } else if (naslov.equals("") && !text.equals("")) { // greška -> naslov nije unesen
            ((TextView) findViewById(R.id.opcenito_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.opcenito_x_text)).setText("Greška IOI-03. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-portal.example (ne putem komentara u google play)!");

        } else if (!naslov.equals("") && text.equals("")) { // greška -> text nije unesen
            ((TextView) findViewById(R.id.opcenito_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.opcenito_x_text)).setText("Greška IOI-04. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.support-portal.example (ne putem komentara u google play)!");

        }

    }

    /**
     * Maps the stored size choices to pixel sizes for the title and body. Each preference string
     * is compared with the entries of its resource array. A match at indexes 0 to 6 gives 20 to 80
     * in steps of 10, and indexes 7 to 10 give 100, 120, 140 and 160. For example, a stored text
     * value equal to TextFontSizeValues[3] gives 50. A missing or unmatched value keeps the
     * starting size of 50.
     */
    public void applyFontSizes() {
        int textSize = 50;
        int naslovSize = 50;
        String textSizeValueA = "";
        String naslovSizeValueA = "";
        SharedPreferences SharedPrefs = this.getSharedPreferences("postavke", MODE_PRIVATE);

        try {
            textSizeValueA = SharedPrefs.getString("pref_IslamOpcenito_text_size", "");
        } catch(Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_IslamOpcenito_text_size2", e);
        }
        try {
            naslovSizeValueA = SharedPrefs.getString("pref_IslamOpcenito_naslov_size", "");
        } catch(Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_IslamOpcenito_naslov_size2", e);
        }
        // Both arrays are indexed up to 10. If one is shorter and no earlier entry matches, the
        // out-of-range index throws, and the final catch skips both setTextSize calls.
        String[] textSizeValue = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] naslovSizeValue = getResources().getStringArray(R.array.NaslovFontSizeValues);


        // Sizes are set with COMPLEX_UNIT_PX, so they are raw pixels, not scaled by screen density
        // or the system font scale.
        try {
            if(textSizeValueA.equals(textSizeValue[0])) {
                textSize = 20;
            } else if(textSizeValueA.equals(textSizeValue[1])) {
                textSize = 30;
            } else if(textSizeValueA.equals(textSizeValue[2])) {
                textSize = 40;
            } else if(textSizeValueA.equals(textSizeValue[3])) {
                textSize = 50;
            } else if(textSizeValueA.equals(textSizeValue[4])) {
                textSize = 60;
            } else if(textSizeValueA.equals(textSizeValue[5])) {
                textSize = 70;
            } else if(textSizeValueA.equals(textSizeValue[6])) {
                textSize = 80;
            } else if(textSizeValueA.equals(textSizeValue[7])) {
                textSize = 100;
            } else if(textSizeValueA.equals(textSizeValue[8])) {
                textSize = 120;
            } else if(textSizeValueA.equals(textSizeValue[9])) {
                textSize = 140;
            } else if(textSizeValueA.equals(textSizeValue[10])) {
                textSize = 160;
            } else {

                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_IslamOpcenito_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            if(naslovSizeValueA.equals(naslovSizeValue[0])) {
                naslovSize = 20;
            } else if(naslovSizeValueA.equals(naslovSizeValue[1])) {
                naslovSize = 30;
            } else if(naslovSizeValueA.equals(naslovSizeValue[2])) {
                naslovSize = 40;
            } else if(naslovSizeValueA.equals(naslovSizeValue[3])) {
                naslovSize = 50;
            } else if(naslovSizeValueA.equals(naslovSizeValue[4])) {
                naslovSize = 60;
            } else if(naslovSizeValueA.equals(naslovSizeValue[5])) {
                naslovSize = 70;
            } else if(naslovSizeValueA.equals(naslovSizeValue[6])) {
                naslovSize = 80;
            } else if(naslovSizeValueA.equals(naslovSizeValue[7])) {
                naslovSize = 100;
            } else if(naslovSizeValueA.equals(naslovSizeValue[8])) {
                naslovSize = 120;
            } else if(naslovSizeValueA.equals(naslovSizeValue[9])) {
                naslovSize = 140;
            } else if(naslovSizeValueA.equals(naslovSizeValue[10])) {
                naslovSize = 160;
            } else {

                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_IslamOpcenito_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            ((TextView) findViewById(R.id.opcenito_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, naslovSize);
            ((TextView) findViewById(R.id.opcenito_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        } catch(Exception errr) {

            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Opcenito", errr);
        }

    }

    /**
     * The info and recommend items share one case that logs the end of the theme. Every item is
     * then passed to DrawerHelper together with the drawer layout, and its result is returned.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_info:
            case R.id.nav_preporuci:
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Tema X' <<<<<<<<<<<<<<<<<<<<");
        }
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opcenito_x);

        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // handles every back press in place of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // Handle the back button event

                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) { // close nav drawer and return
                    drawer.closeDrawer(GravityCompat.START);
                } else { // Drawer is NOT open

                    // setContentView creates fresh, empty views, which is why initTheme must run
                    // again to refill them after the layout is reloaded.
                    if (findViewById(R.id.opcenito_x_layout) == null) { // if another layout is loaded

                        setContentView(R.layout.opcenito_x); // reload the theme layout
                        initTheme(); // (insert data)

                    } else { // back to IslamOpcenito.class

                        // With FLAG_ACTIVITY_CLEAR_TOP, if IslamOpcenito is already in the task,
                        // the activities above it are closed instead of a second copy being
                        // stacked.
                        Intent intent = new Intent(IslamOpcenitoIndication.this, IslamOpcenito.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);

                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Tema X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }

        });

        // initTheme needs the views created by setContentView above, so it runs last in onCreate.
        initTheme();
    }
}
