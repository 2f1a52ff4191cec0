/*
 * Activity that shows one sura, or a notes page, as HTML text read from the app's assets. It opens
 * the layout and text chosen by the "postavke" shared preferences and by the launching Intent's
 * extras. onCreate picks a light or dark layout, then prepareKuranSura reads the extras and calls
 * DisplayKuranSure. DisplayKuranSure applies the font settings, looks up the title and ajet count,
 * and fills the text views according to kuran_view. A long-press context menu records the
 * last-read ajet or opens the notes page. It also switches the background, which restarts the
 * activity, or the font weight, which redraws in place.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KuranSuraIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // 1-based number of the displayed sura; 115 means the notes (Napomene) page
    private int SuraID=1;
    /**
     * Chooses which texts DisplayKuranSure fills: 0 puts the BA text in the BA view, 1 puts the AR
     * text in that same view, and 2 fills the BA and AR views separately. Any other value leaves
     * both views untouched.
     */
    private int kuran_view=0;
    /**
     * Set by loadBrojAjeta for the current sura and read afterwards by the title text and by
     * openAjetPicker. It keeps its previous value when the sura number has no table entry.
     */
    private int BrojAjeta = 0;

    /**
     * The layout the context menu is attached to; it is registered only while a sura, not the
     * notes page, is shown.
     */
    private LinearLayout ll_KuranSuraXlayout;

    /**
     * KuranLayout is read from preferences in onCreate and the back handler, and picks the dark or
     * light layout and the background label in the context menu. pref_bold_font is overwritten by
     * applyFontStyle on every display.
     */
    private String KuranLayout="light", pref_bold_font="bold";
    /**
     * Sizes in pixels, passed to setTextSize with COMPLEX_UNIT_PX. They are replaced by the Intent
     * extras when extras exist, and a missing key there yields 0 from Bundle.getInt.
     */
    private int KuranTextFontsize=30, KuranNaslovFontsize=30;

    /**
     * Table lookup from a 1-based sura number to the ajet count used in the title and in
     * openAjetPicker. Numbers outside 1..114, including the notes page 115, match no case and
     * leave BrojAjeta as it was.
     */
    private void loadBrojAjeta(int SuraID) {
        switch (SuraID) {
            case 1:  BrojAjeta=7;      break;
            case 2:  BrojAjeta=286;    break;
            case 3:  BrojAjeta=200;    break;
            case 4:  BrojAjeta=176;    break;
            case 5:  BrojAjeta=120;    break;
            case 6:  BrojAjeta=165;    break;
            case 7:  BrojAjeta=206;    break;
            case 8:  BrojAjeta=75;     break;
            case 9:  BrojAjeta=129;    break;
            case 10: BrojAjeta=109;    break;
            case 11: BrojAjeta=123;    break;
            case 12: BrojAjeta=111;    break;
            case 13: BrojAjeta=43;     break;
            case 14: BrojAjeta=52;     break;
            case 15: BrojAjeta=99;     break;
            case 16: BrojAjeta=128;    break;
            case 17: BrojAjeta=111;    break;
            case 18: BrojAjeta=110;    break;
            case 19: BrojAjeta=98;     break;
            case 20: BrojAjeta=135;    break;
            case 21: BrojAjeta=112;    break;
            case 22: BrojAjeta=78;     break;
            case 23: BrojAjeta=118;    break;
            case 24: BrojAjeta=64;     break;
            case 25: BrojAjeta=77;     break;
            case 26: BrojAjeta=227;    break;
            case 27: BrojAjeta=93;     break;
            case 28: BrojAjeta=88;     break;
            case 29: BrojAjeta=69;     break;
            case 30: BrojAjeta=60;     break;
            case 31: BrojAjeta=34;     break;
            case 32: BrojAjeta=30;     break;
            case 33: BrojAjeta=73;     break;
            case 34: BrojAjeta=54;     break;
            case 35: BrojAjeta=45;     break;
            case 36: BrojAjeta=83;     break;
            case 37: BrojAjeta=182;    break;
            case 38: BrojAjeta=88;     break;
            case 39: BrojAjeta=75;     break;
            case 40: BrojAjeta=85;     break;
            case 41: BrojAjeta=54;     break;
            case 42: BrojAjeta=53;     break;
            case 43: BrojAjeta=89;     break;
            case 44: BrojAjeta=59;     break;
            case 45: BrojAjeta=37;     break;
            case 46: BrojAjeta=35;     break;
            case 47: BrojAjeta=38;     break;
            case 48: BrojAjeta=29;     break;
            case 49: BrojAjeta=18;     break;
            case 50: BrojAjeta=45;     break;
            case 51: BrojAjeta=60;     break;
            case 52: BrojAjeta=49;     break;
            case 53: BrojAjeta=62;     break;
            case 54: BrojAjeta=55;     break;
            case 55: BrojAjeta=78;     break;
            case 56: BrojAjeta=96;     break;
            case 57: BrojAjeta=29;     break;
            case 58: BrojAjeta=22;     break;
            case 59: BrojAjeta=24;     break;
            case 60: BrojAjeta=13;     break;
            case 61: BrojAjeta=14;     break;
            case 62: BrojAjeta=11;     break;
            case 63: BrojAjeta=11;     break;
            case 64: BrojAjeta=18;     break;
            case 65: BrojAjeta=12;     break;
            case 66: BrojAjeta=12;     break;
            case 67: BrojAjeta=30;     break;
            case 68: BrojAjeta=52;     break;
            case 69: BrojAjeta=52;     break;
            case 70: BrojAjeta=44;     break;
            case 71: BrojAjeta=28;     break;
            case 72: BrojAjeta=28;     break;
            case 73: BrojAjeta=20;     break;
            case 74: BrojAjeta=56;     break;
            case 75: BrojAjeta=40;     break;
            case 76: BrojAjeta=31;     break;
            case 77: BrojAjeta=50;     break;
            case 78: BrojAjeta=40;     break;
            case 79: BrojAjeta=46;     break;
            case 80: BrojAjeta=42;     break;
            case 81: BrojAjeta=29;     break;
            case 82: BrojAjeta=19;     break;
            case 83: BrojAjeta=36;     break;
            case 84: BrojAjeta=25;     break;
            case 85: BrojAjeta=22;     break;
            case 86: BrojAjeta=17;     break;
            case 87: BrojAjeta=19;     break;
            case 88: BrojAjeta=26;     break;
            case 89: BrojAjeta=30;     break;
            case 90: BrojAjeta=20;     break;
            case 91: BrojAjeta=15;     break;
            case 92: BrojAjeta=21;     break;
            case 93: BrojAjeta=11;     break;
            case 94: BrojAjeta=8;      break;
            case 95: BrojAjeta=8;      break;
            case 96: BrojAjeta=19;     break;
            case 97: BrojAjeta=5;      break;
            case 98: BrojAjeta=8;      break;
            case 99: BrojAjeta=8;      break;
            case 100: BrojAjeta=11;    break;
            case 101: BrojAjeta=11;    break;
            case 102: BrojAjeta=8;     break;
            case 103: BrojAjeta=3;     break;
            case 104: BrojAjeta=9;     break;
            case 105: BrojAjeta=5;     break;
            case 106: BrojAjeta=4;     break;
            case 107: BrojAjeta=7;     break;
            case 108: BrojAjeta=3;     break;
            case 109: BrojAjeta=6;     break;
            case 110: BrojAjeta=3;     break;
            case 111: BrojAjeta=5;     break;
            case 112: BrojAjeta=4;     break;
            case 113: BrojAjeta=5;     break;
            case 114: BrojAjeta=6;     break;
        }
    }

    /**
     * Ends this screen and opens AjetPicker with the current sura. SuraID is sent 1-based here,
     * unlike podesiPozadinu, which sends SuraID - 1 for prepareKuranSura to re-add. BrojAjeta must
     * already have been loaded by DisplayKuranSure.
     */
    private void openAjetPicker(int SuraID) {

        finish();
        Intent intent = new Intent(KuranSuraIndication.this,
                                   AjetPicker.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("text/plain");
        intent.putExtra("SuraID", SuraID);
        intent.putExtra("BrojAjeta", BrojAjeta);
        startActivity(intent);
    }

    /**
     * Returns the text of sura SuraID from the asset "kuranSura_" + language, for example
     * "kuranSura_BA". Only "BA" and "AR" are accepted; any other argument shows a toast and
     * returns null, as does an IOException.
     */
    private String readSura(String kuranSuraFilename) {

        try {
            if (!(kuranSuraFilename.equals("BA") || kuranSuraFilename.equals("AR"))) {
                System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR     Greška KSI-02"); /* KSI-02 -> KuranSuraIndication error #02 */
                Toast.makeText(this, "Greška KSI-02", Toast.LENGTH_LONG).show();
            }
            else {
                StringBuilder kuranSuraStringBuilder = new StringBuilder();
                BufferedReader kuranSuraBufferedReader = new BufferedReader(new InputStreamReader(
                    getAssets().open("kuranSura_" + kuranSuraFilename)));

                String currentKuranSuraLine;
                // Skips lines until the marker for the current sura, for example
                // "kuranSura_BA_007" for SuraID 7. The %03d zero-padding must match the asset's
                // markers exactly.
                do  currentKuranSuraLine = kuranSuraBufferedReader.readLine();
                while (!currentKuranSuraLine.startsWith("kuranSura_" + kuranSuraFilename + "_" + String.format("%03d", SuraID)));
                // The marker line itself is not part of the text, so reading starts at the line
                // after it.
                currentKuranSuraLine = kuranSuraBufferedReader.readLine();

                // collect lines until the next sura marker
                do {
                    // Lines are appended without separators, so line breaks in the displayed text
                    // must come from the HTML markup rather than the file's newlines.
                    kuranSuraStringBuilder.append(currentKuranSuraLine);
                    currentKuranSuraLine = kuranSuraBufferedReader.readLine();
                }
                while (!currentKuranSuraLine.startsWith("kuranSura_"));

                kuranSuraBufferedReader.close();
                return kuranSuraStringBuilder.toString();
            } //else
        } //try

        catch(IOException e) {
            e.printStackTrace();
        } //catch

        return null;

    } //readSura()

    /**
     * Switches to the notes page by treating it as sura 115. SuraID is set first so later handlers
     * (back press, navigation, restarts) see the notes page. DisplayKuranSure then skips the ajet
     * count and removes the context menu. The toolbar title is set here because prepareKuranSura
     * sets one only for SuraID < 115.
     */
    private void Napomene() {
        SuraID=115;
        try {
            DisplayKuranSure(115);
        }
        catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Napomene: DisplayKuranSure(115)", e);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerHelper.prepareDrawer(this);

        if (toolbar != null) {
            try {
                //noinspection ConstantConditions
                getSupportActionBar().setTitle(getString(R.string.app_name_kuran) + " - Napomene");
            }
            catch (Exception e) {
                Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   getSupportActionBar().setTitle()", e);
            }
        }
        else {   System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   KuranSuraIndication  toolbar==null");   }

    } //Napomene()

    /**
     * Stores the chosen background and restarts the activity, because the layout is picked only by
     * setContentView in onCreate and the back handler. For example, SuraID 7 is sent as extra 6,
     * and prepareKuranSura turns it back into 7; the view mode and font sizes are carried over the
     * same way.
     */
    private void podesiPozadinu(String newkuranLayout) {

        SharedPreferences settingsPostavkeFile = getSharedPreferences("postavke", MODE_PRIVATE);
        settingsPostavkeFile.edit().putString("pref_Kuran_layout", newkuranLayout).apply();

        finish();
        Intent intent = new Intent(KuranSuraIndication.this,
                                   KuranSuraIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("text/plain");
        // the extra is 0-based; prepareKuranSura() adds 1 again
        intent.putExtra("SuraID", SuraID - 1);
        intent.putExtra("kuran_view", kuran_view);
        intent.putExtra("KuranTextFontsize", KuranTextFontsize);
        intent.putExtra("KuranNaslovFontsize", KuranNaslovFontsize);

        startActivity(intent);

    } //podesiPozadinu()

    /**
     * Stores the weight, then redraws in place. DisplayKuranSure calls applyFontStyle, which
     * re-reads the preference, and SharedPreferences makes the new value readable at once even
     * though apply() writes to disk later.
     */
    private void podesiDebljinuFonta(String newPref_bold_font) {

        SharedPreferences settingsPostavkeFile = getSharedPreferences("postavke", MODE_PRIVATE);
        settingsPostavkeFile.edit().putString("pref_bold_font", newPref_bold_font).apply();
        DisplayKuranSure(SuraID);

    } //podesiDebljinuFonta()

    /**
     * Reads the launch extras, prepares the drawer, displays the sura and sets the title. Without
     * extras, a toast is shown and the field defaults stay (sura 1, view 0, size 30).
     */
    private void prepareKuranSura() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is 0-based and SuraID is 1-based, so an extra of 0 shows sura 1 and 114
            // shows the notes page 115.
            SuraID=extras.getInt("SuraID") + 1;
            kuran_view=extras.getInt("kuran_view");
            KuranTextFontsize=extras.getInt("KuranTextFontsize");
            KuranNaslovFontsize=extras.getInt("KuranNaslovFontsize");
        } else {
            System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  KuranSuraIndication Greška KSI-1");
            Toast.makeText(this, "Greška KSI-1", Toast.LENGTH_SHORT).show();
        }

        try {
            DrawerHelper.prepareDrawer(this);
        }
        catch (Exception e) {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  KuranSuraIndication prepareDrawer", e);
            Toast.makeText(this, "Greška KSI-2.", Toast.LENGTH_LONG).show();
        }

        try {
            // Runs before the title is built so that BrojAjeta already holds this sura's count;
            // otherwise the title would show the previous or default count.
            DisplayKuranSure(SuraID);
        }
        catch (Exception e) {
            Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  DisplayKuranSure ID: " + SuraID, e);
        }

        // The notes page gets its title from Napomene, so only real suras are titled here, for
        // example "… Sura 2 (286 ajeta)".
        if (SuraID < 115) {

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // prepareDrawer runs a second time here, after the toolbar has become the support
            // action bar.
            DrawerHelper.prepareDrawer(this);

            if (toolbar != null) {
                try {
                    //noinspection ConstantConditions
                    getSupportActionBar().setTitle(getString(R.string.app_name_kuran) + " Sura " + SuraID + " (" + BrojAjeta + " ajeta)");
                } catch (Exception e) {
                    Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   getSupportActionBar().setTitle()", e);
                }
            } else {
                System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   KuranSuraIndication  toolbar==null");
            }

        }

    } //prepareKuranSura()

    /**
     * Prints an end-of-reading log line for the info and recommend items, then hands every item,
     * including those, to DrawerHelper along with the drawer layout.
     */
    @Override    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            if (SuraID != 115) {
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Kur'an Sura " + SuraID + "' <<<<<<<<<<<<<<<<<<<<");
            } else {
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of Kur'an NAPOMENE <<<<<<<<<<<<<<<<<<<<");
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return DrawerHelper.handleNavigationItem(this, item, drawer);
    }

    /**
     * Fills the screen for the given sura, or for the notes page when BrojSure is 115. The steps
     * run in a fixed order: font style first, then the ajet count, then the title, then the text.
     * Each step has its own try/catch, so one failure is logged and the following steps still run.
     */
    void DisplayKuranSure(int BrojSure) {

        if (BrojSure != 115)
            System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Kuran Sura " + BrojSure + "' >>>>>>>>>>>>>>>>>>>");
        else {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of Kur'an Sura <<<<<<<<<<<<<<<<<<<<\n\n");
            System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of Kur'an NAPOMENE >>>>>>>>>>>>>>>>>>>");
        }

        ll_KuranSuraXlayout = this.findViewById(R.id.Kuran_Sura_X_Layout);
        // Long-press options apply only to suras, so the notes page drops the context menu.
        if (BrojSure < 115)
            registerForContextMenu(ll_KuranSuraXlayout);
        else
            unregisterForContextMenu(ll_KuranSuraXlayout);

        String BA_KuranSuraText, AR_KuranSuraText = null;

        try {
            // The weight and sizes are applied before any text is set, and applyFontStyle
            // refreshes pref_bold_font, which onCreateContextMenu uses to label the weight option.
            applyFontStyle(); }
        catch (Exception e) {
            Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   call prepareKuranSure();", e);
        }

        try {
            loadBrojAjeta(BrojSure); }
        catch (Exception e) {
            Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   loadBrojAjeta(SuraID)", e);
        }

        String KuranSuraNaslov = "";
        // The title is looked up by resource name, for example "KuranSuraNaslov_007" for sura 7
        // and "KuranSuraNaslov_115" for the notes page. If the name is missing, the lookup throws,
        // the error is logged and the title stays empty.
        try {    KuranSuraNaslov=getResources().getString(getResources().getIdentifier("KuranSuraNaslov_" + String.format("%03d", BrojSure), "string", getPackageName()));   }
        catch (Exception e) {   Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayKuranSure -> KuranSuraNaslov", e);   }

        // Only suras show the ajet count under the title, since loadBrojAjeta sets nothing for
        // 115.
        if (BrojSure < 115)  ((TextView) findViewById(R.id.kuran_sura_x_naslov)).setText(KuranSuraNaslov + "\n(" + BrojAjeta + " ajeta)");
        else                 ((TextView) findViewById(R.id.kuran_sura_x_naslov)).setText(KuranSuraNaslov);

        //kuran_view:
        // - 0 -  BA
        // - 1 -  AR
        // - 2 -  BA + AR

        switch (kuran_view) {

            case 0:   //KuranSuraText_BA
                try {
                    BA_KuranSuraText = readSura("BA");
                    ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setText(Html.fromHtml(BA_KuranSuraText, Html.FROM_HTML_MODE_COMPACT));
                } catch (Exception e) {
                    Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   kuran_view == 0 -> KuranSuraText_BA", e);
                }
                break;

            case 1:  //kuran_view == 1 -> KuranSura AR
                try {
                    AR_KuranSuraText = readSura("AR");
                    ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setText(Html.fromHtml(AR_KuranSuraText, Html.FROM_HTML_MODE_COMPACT));
                    ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setTypeface(Typeface.createFromAsset(getAssets(), "amiri-regular.ttf"));
                } catch (Exception e) {
                    Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   kuran_view == 1 -> KuranSuraText_AR", e);
                }
                break;

            case 2:   //kuran_view == 2 -> KuranSura BA + AR
                try {
                    BA_KuranSuraText = readSura("BA");
                    ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setText(Html.fromHtml(BA_KuranSuraText, Html.FROM_HTML_MODE_COMPACT));
                } catch (Exception e) {
                    Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   kuran_view == 2 -> KuranSuraText_BA", e);
                }

                try {
                    AR_KuranSuraText = readSura("AR");
                    ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setText(Html.fromHtml(AR_KuranSuraText, Html.FROM_HTML_MODE_COMPACT));
                    ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setTypeface(Typeface.createFromAsset(getAssets(), "amiri-regular.ttf"));
                } catch (Exception e) {
                    Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   kuran_view == 2 -> KuranSuraText_AR", e);
                }
                break;

        }

    } //DisplayKuranSure()

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be chosen before setContentView and before any findViewById call, so the
        // preference is read first.
        SharedPreferences settingsPostavkeFile = getSharedPreferences("postavke", MODE_PRIVATE);
        try {
            KuranLayout=settingsPostavkeFile.getString("pref_Kuran_layout","light");
        }
        catch(Exception e) {  Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Kuran_layout 1", e); }
        if (KuranLayout.equals("dark")) {setContentView(R.layout.kuran_sura_x_dark);}
        else                            {setContentView(R.layout.kuran_sura_x);}

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {

                // An open drawer is closed first; nothing else happens on that press
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if(drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    return;
                } // if

                SharedPreferences settingsPostavkeFile = getSharedPreferences("postavke", MODE_PRIVATE);
                try {
                    KuranLayout = settingsPostavkeFile.getString("pref_Kuran_layout","light");
                }
                catch(Exception e) {  Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Kuran_layout 2", e); }

                // The back key chooses between two cases by whether a view with this id exists in
                // the current content. If it is missing, the sura layout is rebuilt and
                // redisplayed from the same Intent extras. If it is present, the Kuran screen is
                // opened and this one finishes.
                if(findViewById(R.id.kuran_sura_x_layout) == null) {
                    if (KuranLayout.equals("dark")) {setContentView(R.layout.kuran_sura_x_dark);}
                    else                            {setContentView(R.layout.kuran_sura_x);}
                    prepareKuranSura();
                }
                else {
                    Intent intent = new Intent(KuranSuraIndication.this,
                                               Kuran.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    if (SuraID != 115) {   System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Kur'an Sura " + SuraID + "' <<<<<<<<<<<<<<<<<<<<");     }
                    else               {   System.out.println("<<<<<<<<<<<<<<<<<<<< END of Kur'an NAPOMENE <<<<<<<<<<<<<<<<<<<<");                               }
                }
            }
        });

        // The back callback is registered before the first display, so back presses are handled
        // even if displaying fails.
        prepareKuranSura();

    } //onCreate()

    /**
     * Builds a four-item menu. The last two labels show the opposite of the current background and
     * font weight, so one tap switches to the other setting.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle("Dodatne opcije:");

        // Every item uses Menu.NONE as its id, so onContextItemSelected can tell them apart only
        // by their exact title strings.
        menu.add(0, Menu.NONE, 0, "* Zabilježi zadnje pročitan ajet");
        menu.add(0, Menu.NONE, 1, "* NAPOMENE (*)");

        if (KuranLayout.equals("dark"))     menu.add(0, Menu.NONE, 2, "* Podesi svijetlu pozadinu");
        else                                menu.add(0, Menu.NONE, 2, "* Podesi tamnu pozadinu");

        if (pref_bold_font.equals("normal"))     menu.add(0, Menu.NONE, 3, "* Podesi deblja slova");
        else                                     menu.add(0, Menu.NONE, 3, "* Podesi slova normalne debljine");

    } //onCreateContextMenu()

    /**
     * Dispatches by comparing each item's title with the labels from onCreateContextMenu, so a
     * changed label must be changed in both places. An unmatched title returns false so the
     * framework can keep handling the item.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getTitle().equals("* Zabilježi zadnje pročitan ajet")) {
            try {
                openAjetPicker(SuraID);
            } catch (Exception e) {
                Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  ajetPicker(SuraID)", e);
            }
        } else if (item.getTitle().equals("* NAPOMENE (*)")) Napomene();
        else if (item.getTitle().equals("* Podesi svijetlu pozadinu")) podesiPozadinu("light");
        else if (item.getTitle().equals("* Podesi tamnu pozadinu")) podesiPozadinu("dark");
        else if (item.getTitle().equals("* Podesi slova normalne debljine")) podesiDebljinuFonta("normal");
        else if (item.getTitle().equals("* Podesi deblja slova")) podesiDebljinuFonta("bold");

        else                                           return false;
        return true;

    } //onContextItemSelected()


    /**
     * Reads the saved weight and applies it, together with the pixel sizes and inter-word
     * justification, to the title and both text views. A missing or empty preference counts as
     * bold, because only "normal" selects the regular weight.
     */
    public void applyFontStyle() {

        SharedPreferences settingsPostavkeFile = getSharedPreferences("postavke", MODE_PRIVATE);

        try {
            pref_bold_font=settingsPostavkeFile.getString("pref_bold_font","");
        }
        catch(Exception e) {   Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_bold_font", e);   }

        try {

            // Both text views are styled even when kuran_view uses only one, so switching views
            // never shows an unstyled text.
            if(pref_bold_font.equals("normal")) {
                ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setTypeface(null, Typeface.NORMAL);
                ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setTypeface(null, Typeface.NORMAL);
            }
            else {                                 //"bold"
                ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setTypeface(null, Typeface.BOLD);
                ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setTypeface(null, Typeface.BOLD);
            }

            ((TextView) findViewById(R.id.kuran_sura_x_naslov)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, KuranNaslovFontsize);
            ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, KuranTextFontsize);
            ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, KuranTextFontsize);

            //API 26 corresponds to Android 8 (Oreo)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
                ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ((TextView) findViewById(R.id.ba_kuran_sura_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                ((TextView) findViewById(R.id.ar_kuran_sura_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }
        catch (Exception e) {   Log.e("KuranSuraIndication", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   applyFontStyle", e);   }

    } //applyFontStyle()

} //class KuranSuraIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
