/*
 * Shows one entry chosen by the "SureID" int extra: a title and an HTML body taken from the
 * SureNaslov and SureText string arrays at that same index, with sizes read from saved
 * preferences. onCreate installs a back handler and calls loadSure. loadSure prepares the
 * navigation drawer and then calls displaySure, which calls applyTextSizes before filling the two
 * TextViews. Back closes an open drawer first; otherwise it restores the sure_x layout if another
 * layout replaced it, or finishes and returns to Sure. Drawer item clicks are passed to
 * DrawerHelper.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.text.LineBreaker;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class SureIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private int defaultFontSize = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_x);

        // Back press: close the drawer, restore the sure layout, or return to the list of sure.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Checks in order: an open drawer is closed and nothing else happens; a missing
            // sure_x_layout means the content was swapped, so the layout is inflated again and
            // reloaded from the same intent; only when the entry is already showing does back
            // leave the screen.
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else {
                    // findViewById returns null when the current content view lacks this id, and
                    // that null is how a replaced layout is detected.
                    if (findViewById(R.id.sure_x_layout) == null) {
                        setContentView(R.layout.sure_x);
                        loadSure();
                    }
                    else {
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Sure instance forward and
                        // removes the activities above it, instead of stacking a new copy.
                        Intent intent = new Intent(SureIndication.this, Sure.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        finish();
                        startActivity(intent);
                        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Sure X' <<<<<<<<<<<<<<<<<<<<");
                    }
                }
            }
        });
        loadSure();
    }

    /**
     * Reads the index from the launching intent on every call, so a restore after back shows the
     * same entry. Drawer setup and display run in separate try blocks, so a drawer failure still
     * lets the text load; a display failure is only logged and leaves the views unfilled.
     */
    private void loadSure() {
        // The fallback 1 survives only when the intent has no extras at all; with extras but no
        // SureID key, Bundle.getInt returns 0.
        int SureID = 1;
        int SureNo;

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            SureID = extras.getInt("SureID");
        }
        else {
            Toast.makeText(this,"Greška SI-01",Toast.LENGTH_SHORT).show();
        }
        // SureNo is one-based and used only in the log line, e.g. SureID 0 prints 'Sure 1'.
        SureNo = SureID+1;
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Sure " + SureNo + "' >>>>>>>>>>>>>>>>>>>");
        try {
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  SureIndication prepareDrawer 2", e);
            Toast.makeText(this,"Greška SI-3.", Toast.LENGTH_LONG).show();
        }
        try {
            displaySure(SureID);
        } catch (Exception e) {
            Log.e("DisplaySure(SureID)", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  SureIndication DisplaySure ID", e);
        }

    }

    /**
     * Both arrays are indexed with the same SureID, so each title and its text must sit at
     * matching positions; an index outside either array throws and is caught in loadSure. Sizes
     * are set on the two views before their text, and the body is parsed as HTML in compact mode.
     */
    void displaySure(int SureID) {

        String[] SureNaslov = getResources().getStringArray(R.array.SureNaslov);
        String[] SureText = getResources().getStringArray(R.array.SureText);
        applyTextSizes();
        ((TextView)findViewById(R.id.sure_x_naslov)).setText(SureNaslov[SureID]);
        ((TextView)findViewById(R.id.sure_x_text)).setText(Html.fromHtml(SureText[SureID], Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Maps each saved preference string to a pixel size by its position in a resource array, not
     * by parsing it: a match at index 0 to 10 gives 20, 30, 40, 50, 60, 70, 80, 100, 120, 140 or
     * 160. For example, a stored value equal to TextFontSizeValues[8] gives 120 px.
     */
    public void applyTextSizes() {
        String pref_sure_text_size2 = "";
        String pref_sure_naslov_size2 = "";
        int pref_sure_text_size;
        int pref_sure_naslov_size;

        // Reads the 'postavke' file, not the default preferences; a missing key yields an empty
        // string, which falls to the 50 px fallback unless some array entry is itself empty.
        SharedPreferences sharedPreferences = getSharedPreferences("postavke", MODE_PRIVATE);

        try { pref_sure_text_size2 = sharedPreferences.getString("pref_sure_text_size", ""); }
        catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_sure_text_size2", e);}
        try { pref_sure_naslov_size2 = sharedPreferences.getString("pref_sure_naslov_size", ""); }
        catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_sure_naslov_size2", e);}

        String[] TextFontSizeValue = getResources().getStringArray(R.array.TextFontSizeValues);
        String[] NaslovFontSizeValue = getResources().getStringArray(R.array.NaslovFontSizeValues);

        // Each chain reads indexes 0 to 10 before its fallback; if an array is shorter and nothing
        // matched earlier, the index error skips the rest of this block, so neither the sizes nor
        // the justification are applied.
        try {
            if (pref_sure_text_size2.equals(TextFontSizeValue[0]) ){
                pref_sure_text_size = 20;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[1]) ){
                pref_sure_text_size = 30;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[2]) ){
                pref_sure_text_size = 40;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[3]) ){
                pref_sure_text_size = 50;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[4]) ){
                pref_sure_text_size = 60;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[5]) ){
                pref_sure_text_size = 70;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[6]) ){
                pref_sure_text_size = 80;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[7]) ){
                pref_sure_text_size = 100;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[8]) ){
                pref_sure_text_size = 120;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[9]) ){
                pref_sure_text_size = 140;
            } else if (pref_sure_text_size2.equals(TextFontSizeValue[10]) ){
                pref_sure_text_size = 160;
            } else {
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_sure_text_size2' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
                // 50 px is used for any value that matches no entry, the same size as index 3.
                pref_sure_text_size = 50;
            }

            // The title size is chosen separately, from its own key and array, with the same
            // index-to-size table.
            if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[0]) ){
                pref_sure_naslov_size = 20;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[1]) ){
                pref_sure_naslov_size = 30;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[2]) ){
                pref_sure_naslov_size = 40;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[3]) ){
                pref_sure_naslov_size = 50;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[4]) ){
                pref_sure_naslov_size = 60;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[5]) ){
                pref_sure_naslov_size = 70;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[6]) ){
                pref_sure_naslov_size = 80;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[7]) ){
                pref_sure_naslov_size = 100;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[8]) ){
                pref_sure_naslov_size = 120;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[9]) ){
                pref_sure_naslov_size = 140;
            } else if (pref_sure_naslov_size2.equals(NaslovFontSizeValue[10]) ){
                pref_sure_naslov_size = 160;
            } else {
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_sure_naslov_size2' nema odgovarajuću vrijednost, " +
                        "najvjerovatnije nije učitan iz DefaultSharedPreferences");
                pref_sure_naslov_size = 50;
            }

            ((TextView)findViewById(R.id.sure_x_naslov)).setTextSize(TypedValue.COMPLEX_UNIT_PX, pref_sure_naslov_size);
            ((TextView)findViewById(R.id.sure_x_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, pref_sure_text_size);

            // COMPLEX_UNIT_PX above sets raw pixels, so the sizes are not scaled by density or
            // font scale. Justification exists only from API 26: levels 26 to 30 use the Layout
            // constant and 31 and later the LineBreaker one, while below 26 the text stays
            // unjustified.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ((TextView)findViewById(R.id.sure_x_text)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ((TextView)findViewById(R.id.sure_x_text)).setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Sure", e);}

    }

    /**
     * Only the info and recommend items print the end marker; every item is then handed to
     * DrawerHelper together with this screen's drawer, and DrawerHelper's result is returned.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Sure X' <<<<<<<<<<<<<<<<<<<<");
        }

        return DrawerHelper.handleNavigationItem(this,item, findViewById(R.id.drawer_layout));
    }

}
