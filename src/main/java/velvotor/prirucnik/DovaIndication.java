/*
 * Shows one dova, a title and an HTML-formatted body, chosen by the integer "DovaID" extra that
 * starts the activity. onCreate sets the dova_x layout, registers a back handler and calls
 * initDova. initDova reads the extra, prepares the navigation drawer through DrawerHelper and
 * passes the index to showDova. showDova first calls applyTextSizes, which maps the font-size
 * choices saved in the "postavke" preferences to pixel sizes, then reads the title and body from
 * two parallel string arrays. Each step is wrapped so that a failure is logged instead of ending
 * the activity.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

public class DovaIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    private int defaultTextSize = 30;

    /**
     * Reads the dova index, prepares the drawer and fills the views; the back handler runs it
     * again each time it restores the layout.
     */
    private void initDova()
    {
        int DovaID;

        Bundle InBundle = getIntent().getExtras();

        // Without extras the index falls back to 1 after a short toast; with extras but no
        // "DovaID" key, getInt returns 0, so the first entry is shown.
        if (InBundle != null)
             DovaID = InBundle.getInt("DovaID");
        else
        {
            System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    DovaIndication Greška DI-1");
            Toast.makeText(DovaIndication.this, "Greška DI-1",Toast.LENGTH_SHORT).show();
            DovaID = 1;
        }

        // The log prints the index plus one, so index 0 is reported as 'Dova 1'.
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Dova " +  (DovaID+1) + "' >>>>>>>>>>>>>>>>>>>");

        // A drawer failure is reported with a toast, but the dova is still shown below.
        try {
        DrawerHelper.prepareDrawer(DovaIndication.this);
        }
        catch (Exception e)
        {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  DovaIndication prepareDrawer", e);
            Toast.makeText(DovaIndication.this, "Greška DI-2.",Toast.LENGTH_LONG).show();  }

        // showDova indexes the arrays directly, so an out-of-range index throws here and is only
        // logged, leaving the text views as the layout defines them.
        try {
            showDova(DovaID);
        }
        catch (Exception e)
        { Log.e("DisplayDova(DovaID)", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  DovaIndication DisplayDova ID", e);}
    }

    /**
     * The index is zero-based and must be below the length of both DoveNaslov and DoveText, which
     * are read as parallel arrays: index 3 gives the fourth title together with the fourth body.
     */
    void showDova(int dovaId) {
        Resources resources = getResources();
        String[] dovaTitles = resources.getStringArray(R.array.DoveNaslov);
        String[] dovaTexts = resources.getStringArray(R.array.DoveText);
        // Sizes are applied before the text is set, so they take effect even if the indexing below
        // fails.
        applyTextSizes();
        TextView textView = findViewById(R.id.dova_x_naslov);
        textView.setText(dovaTitles[dovaId]);
        TextView textView2 = findViewById(R.id.dova_x_text);
        // The body is parsed as HTML, so markup in the resource string becomes styled text rather
        // than literal tags.
        textView2.setText(Html.fromHtml(dovaTexts[dovaId], Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Converts the saved body and title size choices to pixel sizes by comparing them with the
     * entries of TextFontSizeValues and NaslovFontSizeValues, and turns on inter-word
     * justification for the body on newer devices.
     */
    public void applyTextSizes()
    {
        String sTextSize = "";
        String sTitleSize = "";
        SharedPreferences postavke = getSharedPreferences("postavke", MODE_PRIVATE); //0 - for private mode


        try {
            // A missing key returns the default, which is then matched against the arrays like any
            // other stored value.
            sTextSize = postavke.getString("pref_dove_text_size", "");
        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_dove_text_size", e);
        }

        try {
        sTitleSize = postavke.getString("pref_dove_naslov_size", "");
        }
    catch (Exception e)
    {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_dove_naslov_size", e);
    }

        // Both arrays need at least 11 entries; with a shorter array the chain below throws, the
        // catch at the end logs it, and neither size is applied.
        String[] textDoveUporedi = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] naslovDoveUporedi = getResources().getStringArray(R.array.NaslovFontSizeValues);

        try {

            int textSize, naslovSize;
            // The position of the matching entry picks the size: positions 0 to 6 give 20 to 80 px
            // in steps of 10, and positions 7 to 10 give 100 to 160 px in steps of 20, so a value
            // equal to entry 7 gives 100 px.
            if (sTextSize.equals(textDoveUporedi[0]))
                textSize = 20;
            else if (sTextSize.equals(textDoveUporedi[1]))
                textSize = 30;
            else if (sTextSize.equals(textDoveUporedi[2]))
                textSize = 40;
            else if (sTextSize.equals(textDoveUporedi[3]))
                textSize = 50;
            else if (sTextSize.equals(textDoveUporedi[4]))
                textSize = 60;
            else if (sTextSize.equals(textDoveUporedi[5]))
                textSize = 70;
            else if (sTextSize.equals(textDoveUporedi[6]))
                textSize = 80;
            else if (sTextSize.equals(textDoveUporedi[7]))
                textSize = 100;
            else if (sTextSize.equals(textDoveUporedi[8]))
                textSize = 120;
            else if (sTextSize.equals(textDoveUporedi[9]))
                textSize = 140;
            else if (sTextSize.equals(textDoveUporedi[10]))
                textSize = 160;
            else {
                // Any value that matches no entry falls back to 50 px and is reported on standard
                // output.
                textSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_dove_text_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            // Title sizes use the same position-to-pixel table as the body, but are compared
            // against NaslovFontSizeValues.
            if (sTitleSize.equals(naslovDoveUporedi[0]))
                naslovSize = 20;
            else if (sTitleSize.equals(naslovDoveUporedi[1]))
                naslovSize = 30;
            else if (sTitleSize.equals(naslovDoveUporedi[2]))
                naslovSize = 40;
            else if (sTitleSize.equals(naslovDoveUporedi[3]))
                naslovSize = 50;
            else if (sTitleSize.equals(naslovDoveUporedi[4]))
                naslovSize = 60;
            else if (sTitleSize.equals(naslovDoveUporedi[5]))
                naslovSize = 70;
            else if (sTitleSize.equals(naslovDoveUporedi[6]))
                naslovSize = 80;
            else if (sTitleSize.equals(naslovDoveUporedi[7]))
                naslovSize = 100;
            else if (sTitleSize.equals(naslovDoveUporedi[8]))
                naslovSize = 120;
            else if (sTitleSize.equals(naslovDoveUporedi[9]))
                naslovSize = 140;
            else if (sTitleSize.equals(naslovDoveUporedi[10]))
                naslovSize = 160;
            else {
                naslovSize = 50;
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_dove_naslov_size2' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
            }

            TextView textView;
            textView = findViewById(R.id.dova_x_naslov);
            // COMPLEX_UNIT_PX sets raw pixels, so the sizes are not scaled by screen density or by
            // the system font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, naslovSize);

            textView = findViewById(R.id.dova_x_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Inter-word justification is applied to the body only on API 29 and above; older
            // devices keep the alignment set by the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) // API level 29
                ((TextView) findViewById(R.id.dova_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);


        }
        catch (Exception e)
        {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Dova", e);}
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Only these two items print the end marker; every item is then handed to DrawerHelper
        // together with this activity's drawer layout.
        if (id == R.id.nav_info || id == R.id.nav_preporuci)
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Dova X' <<<<<<<<<<<<<<<<<<<<");
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dova_x);
        // The callback is created enabled and nothing here disables it, so it handles every back
        // press while the activity lives.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // permit the back button to close the navigation drawer
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // An open drawer takes the back press; back acts on the content only when the
                // drawer is closed or absent.
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // the dova layout is no longer shown: restore it and reload the content
                    if (findViewById(R.id.dova_x_layout) == null)
                    {
                        // Setting the layout again replaces the whole view tree, so initDova must
                        // run again to fill the new views and prepare the drawer again.
                        setContentView(R.layout.dova_x);
                        initDova();
                    }
                    else
                    {
                        // otherwise return to the dova list, clearing this activity from the stack
                        Intent i = new Intent(DovaIndication.this, ZbirkaDova.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The list is started with CLEAR_TOP, so an existing ZbirkaDova lower in
                        // the task is brought forward and the activities above it are removed.
                        finish();
                        startActivity(i);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Dova X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        // Runs after the layout is set and the back callback is registered, because initDova looks
        // up views that exist only in dova_x.
        initDova();
    }
}
