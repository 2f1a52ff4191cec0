/*
 * Shows one hadis, a title and an HTML-formatted body, looked up by name in the string resources
 * using the integer "HadisID" extra. onCreate sets the hadis_x layout, registers a back handler
 * and calls initHadis. initHadis turns the extra into a one-based number, prepares the drawer
 * through DrawerHelper and calls showHadis. showHadis converts the number back to a zero-based
 * index, builds three-digit resource names, applies the saved font sizes, then shows either the
 * text or one of three error messages, depending on which lookups failed. A failure at any step is
 * logged, and the activity keeps running.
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
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class HadisIndication extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {
    private int defaultTextSize = 30;



    /**
     * Reads the hadis number, prepares the drawer and fills the views; the back handler calls it
     * again after restoring the layout.
     */
    private void initHadis()
    {
        int HadisID;

        Bundle InBundle = getIntent().getExtras();

        // The extra is zero-based and is shifted to a one-based number here; with extras but no
        // "HadisID" key, getInt returns 0, so the number becomes 1.
        if (InBundle != null)
            HadisID = (InBundle.getInt("HadisID")+1);
        else
        {
            // Without extras the number falls back to 1, which selects the same first entry as
            // extra 0, after a short toast.
            Toast.makeText(HadisIndication.this, "Greška HI-01",Toast.LENGTH_SHORT).show();
            HadisID = 1;
        }

        // Because the number is already one-based, it is printed unchanged, so extra 0 is reported
        // as 'Hadis 1'.
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Hadis " +  (HadisID) + "' >>>>>>>>>>>>>>>>>>>");

        // A drawer failure is shown as a toast, but the hadis is still displayed below.
        try {
            DrawerHelper.prepareDrawer(HadisIndication.this);
        }
        catch (Exception e)
        {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadisIndication prepareDrawer 2", e);
            Toast.makeText(HadisIndication.this, "Greška HI-3.",Toast.LENGTH_LONG).show();  }

        try {
            showHadis(HadisID);
        }
        catch (Exception e)
        {Log.e("DisplayHadis(HadisID)", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr  DisplayHadis ID", e);}

    }

    /**
     * Expects the one-based number from initHadis and subtracts one to build the resource names,
     * so number 5 looks up HadisiNaslov_004 and HadisiText_004.
     */
    void showHadis(int HadisID)
    {
        String Naslov = "";
        String Tekst = "";
        // getIdentifier returns 0 when no string has that name, and getString(0) then throws; the
        // catch leaves the title empty, and the checks below turn that into an error message.
        try {
            // %03d zero-pads the index to at least three digits: index 7 gives "HadisiNaslov_007"
            // and index 12 gives "HadisiNaslov_012".
            Naslov = getResources().getString(getResources().getIdentifier("HadisiNaslov_" + String.format("%03d", (HadisID-1)), "string", "velvotor.prirucnik"));
        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis -> HadisiNaslov", e);}

        try {
            // The body lookup does not depend on the title lookup, so either can fail alone, and
            // the checks below tell the cases apart.
            Tekst = getResources().getString(getResources().getIdentifier("HadisiText_" + String.format("%03d", (HadisID-1)), "string", "velvotor.prirucnik"));
        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis -> HadisiText", e);}



        // Sizes are applied before any text is set, so the error messages below also use the saved
        // sizes; this catch also covers failures outside applyTextSizes' own inner try.
        try {
            applyTextSizes();
        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   DisplayHadis() -> call prepareHadis()", e);}

        // An empty result counts as missing, whether the lookup failed or the resource itself is
        // empty: both empty shows HI-02, only the title empty shows HI-03, only the body empty
        // shows HI-04, and the content is shown only when both are present.
        if (Naslov.equals("") && Tekst.equals("")) {
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška HI-02. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.kontakt-portal.example (ne putem komentara u google play)!");
        }
        else if (Naslov.equals("") && !Tekst.equals("")) {
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška HI-03. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.kontakt-portal.example (ne putem komentara u google play)!");
        }
        else if (!Naslov.equals("") && Tekst.equals("")) {
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText("Došlo je do pogreške");
            ((TextView) findViewById(R.id.hadis_x_text)).setText("Greška HI-04. \nMolimo prijavite ovu grešku sa opisom greške putem kontakt formulara na www.kontakt-portal.example (ne putem komentara u google play)!");
        }
        else {
            ((TextView) findViewById(R.id.hadis_x_naslov)).setText(Naslov);
            ((TextView) findViewById(R.id.hadis_x_text)).setText(Html.fromHtml(Tekst, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * Uses the same mapping as the dova screen but reads the pref_hadisi_* keys: each saved choice
     * is matched against TextFontSizeValues or NaslovFontSizeValues, and the position of the match
     * picks a pixel size.
     */
    public void applyTextSizes()
    {
        String sTextSize = "";
        String sTitleSize = "";
        SharedPreferences postavke = getSharedPreferences("postavke", MODE_PRIVATE); //0 - for private mode

        try {
            // A missing key returns the default, which is then matched like any other stored
            // value.
            sTextSize = postavke.getString("pref_hadisi_text_size", "");
        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_text_size2", e);
        }


		try {
        sTitleSize = postavke.getString("pref_hadisi_naslov_size", "");
        }
        catch (Exception e)
    {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_naslov_size2", e);
        }

        // Both arrays need at least 11 entries; with a shorter array the chain below throws, the
        // catch at the end logs it, and neither size is applied.
        String[] textHadisiUporedi = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] naslovHadisiUporedi = getResources().getStringArray(R.array.NaslovFontSizeValues);

        try {

            int textSize, naslovSize;
            // Positions 0 to 6 map to 20 to 80 px in steps of 10, and positions 7 to 10 map to 100
            // to 160 px in steps of 20; a value equal to entry 9 gives 140 px.
            if (sTextSize.equals(textHadisiUporedi[0]))
                textSize = 20;
            else if (sTextSize.equals(textHadisiUporedi[1]))
                textSize = 30;
            else if (sTextSize.equals(textHadisiUporedi[2]))
                textSize = 40;
            else if (sTextSize.equals(textHadisiUporedi[3]))
                textSize = 50;
            else if (sTextSize.equals(textHadisiUporedi[4]))
                textSize = 60;
            else if (sTextSize.equals(textHadisiUporedi[5]))
                textSize = 70;
            else if (sTextSize.equals(textHadisiUporedi[6]))
                textSize = 80;
            else if (sTextSize.equals(textHadisiUporedi[7]))
                textSize = 100;
            else if (sTextSize.equals(textHadisiUporedi[8]))
                textSize = 120;
            else if (sTextSize.equals(textHadisiUporedi[9]))
                textSize = 140;
            else if (sTextSize.equals(textHadisiUporedi[10]))
                textSize = 160;
            else {
                // A stored value that matches no entry falls back to 50 px and is reported on
                // standard output.
                textSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            // Title sizes follow the same position table as the body, compared against
            // NaslovFontSizeValues.
            if (sTitleSize.equals(naslovHadisiUporedi[0]))
                naslovSize = 20;
            else if (sTitleSize.equals(naslovHadisiUporedi[1]))
                naslovSize = 30;
            else if (sTitleSize.equals(naslovHadisiUporedi[2]))
                naslovSize = 40;
            else if (sTitleSize.equals(naslovHadisiUporedi[3]))
                naslovSize = 50;
            else if (sTitleSize.equals(naslovHadisiUporedi[4]))
                naslovSize = 60;
            else if (sTitleSize.equals(naslovHadisiUporedi[5]))
                naslovSize = 70;
            else if (sTitleSize.equals(naslovHadisiUporedi[6]))
                naslovSize = 80;
            else if (sTitleSize.equals(naslovHadisiUporedi[7]))
                naslovSize = 100;
            else if (sTitleSize.equals(naslovHadisiUporedi[8]))
                naslovSize = 120;
            else if (sTitleSize.equals(naslovHadisiUporedi[9]))
                naslovSize = 140;
            else if (sTitleSize.equals(naslovHadisiUporedi[10]))
                naslovSize = 160;
            else {
                naslovSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            TextView textView;
            textView = findViewById(R.id.hadis_x_naslov);
            // Sizes are set in raw pixels, so they are not scaled by screen density or by the
            // system font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, naslovSize);

            textView = findViewById(R.id.hadis_x_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Inter-word justification of the body is applied from API 26, where
            // setJustificationMode is available; older devices keep the alignment set by the
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // API level 26
                ((TextView) findViewById(R.id.hadis_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadis", e);}
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Only these two items print the end marker before DrawerHelper handles the selection with
        // this activity's drawer layout.
        if (id == R.id.nav_info || id == R.id.nav_preporuci)
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Hadis_X' <<<<<<<<<<<<<<<<<<<<");
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadis_x);
        // The callback is enabled from creation and nothing here disables it, so it receives every
        // back press.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // permit the back button to close the navigation drawer
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // An open drawer absorbs the back press; back acts on the content only when the
                // drawer is closed or missing.
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // the hadis layout is no longer shown: restore it and reload the content
                    if (findViewById(R.id.hadis_x_layout) == null)
                    {
                        // Setting the layout again replaces all views, so initHadis must run again
                        // to refill them and prepare the drawer again.
                        setContentView(R.layout.hadis_x);
                        initHadis();
                    }
                    else
                    {
                        // otherwise return to the hadis list, clearing this activity from the stack
                        Intent i = new Intent(HadisIndication.this, Hadisi.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The list is started with CLEAR_TOP, so an existing Hadisi instance lower
                        // in the task is brought forward and the activities above it are removed.
                        finish();
                        startActivity(i);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Hadis_X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        // Runs last, after the layout is set and the back callback is registered, because
        // initHadis looks up views that exist only in hadis_x.
        initHadis();
    }
}
