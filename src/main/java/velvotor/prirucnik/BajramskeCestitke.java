/*
 * Shows a list of greeting titles and, on tap, the full text of one greeting, which the user can
 * share as plain text. onCreate inflates the list layout, registers the Back handler and calls
 * setupViews, which prepares the navigation drawer and builds one clickable row per title. Tapping
 * a row swaps the whole content view to the single-greeting layout, remembers the row's index, and
 * sizes and fills the text; posalji_cestitku then shares the greeting at that index. Back closes
 * the drawer first, then returns from a greeting to the rebuilt list, then leaves for IP_Main.
 * Both font sizes come from string preferences in "postavke".
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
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
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class BajramskeCestitke extends  androidx.appcompat.app.AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {

/**
 * Table the title rows are appended to. It is looked up again in setupViews because each
 * setContentView creates a new view tree.
 */
private TableLayout smsTable;
/**
 * Index of the greeting last opened, copied from the tapped row's view id and later read by
 * posalji_cestitku; it starts at 0.
 */
private int selectedIndex;
/**
 * Menu title size in pixels. It is 30 until loadMenuFontSize replaces it, and it keeps its
 * previous value when that method fails.
 */
private int menuTextSize = 30;

 /**
  * Must run after the list layout is set, since it looks up the table in the current view tree. A
  * drawer failure is shown as a toast but does not stop the menu from being built.
  */
 private void setupViews(){
     try {
         DrawerHelper.prepareDrawer(this);
     } catch (Exception e) {
         Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BajramskeCestitke prepareDrawer", e);
         Toast.makeText(this, "Greška BČ-1.", Toast.LENGTH_LONG).show();
     }

      smsTable = findViewById(R.id.Bajram_SMS_Layout);
      try {
          fillMenu();
      } catch (Exception e) {
          Log.e("fillBajramSmsTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  BajramskeCestitke fillBajramSmsTable()", e);
      }
 }

    /**
     * Html.fromHtml strips the markup so the receiving app gets plain text. The activity is
     * finished before the send Intent starts, so this screen closes once sharing begins.
     */
    public void shareText(String sharedText) {
        Intent sendIntent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(sharedText, Html.FROM_HTML_MODE_COMPACT)));
        sendIntent.setType("text/plain");
        finish();
        startActivity(sendIntent);
    }


    /**
     * Shared by every title row. A row's view id is its position in the title array, so the same
     * index selects the body from BajramSmsText; the two arrays must therefore keep the same order
     * and length.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         // Replaces the list layout, so Bajram_SMS_Layout disappears from the view tree; the Back
         // handler uses that absence to tell which screen is showing.
         setContentView(R.layout.bajram_sms_x);

         selectedIndex = v.getId();

         String[] bajram_sms = getResources().getStringArray(R.array.BajramSmsText);

         // Runs after the greeting layout is set, because it resizes views that exist only in that
         // layout.
         applyTextSize();
         TextView temp_message = findViewById(R.id.bajram_sms_content);
         temp_message.setText(Html.fromHtml(bajram_sms[v.getId()], Html.FROM_HTML_MODE_COMPACT));

     }
 };

 /**
  * Appends rows without clearing the table, so it must be called only once for each freshly
  * inflated list layout.
  */
 void fillMenu(){

     try {
        loadMenuFontSize();
    }
    catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareBajramSmsMenu", e);}

    String[] bajram_sms = getResources().getStringArray(R.array.BajramSmsNaslov);

    // Number of pixels in one dp on this display; the left padding below is five of these.
    int px_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

    for (int i=0; i<bajram_sms.length; i++){

        TableRow row= new TableRow(this);
        TableRow lineRow= new TableRow(this);
        View hline = new View(this);
        hline.setBackgroundResource(R.drawable.spaceline);
        hline.setMinimumHeight(2);
        TextView  temp_bajram_sms_title = new TextView(this);
        temp_bajram_sms_title.setText(bajram_sms[i]);
        temp_bajram_sms_title.setClickable(true);
        temp_bajram_sms_title.setTypeface(null, Typeface.BOLD);
        temp_bajram_sms_title.setTextColor(Color.parseColor("#ffffff"));
        temp_bajram_sms_title.setGravity(Gravity.LEFT);
        // Ids run from 0 to n-1 so that the click listener can read the index back.
        temp_bajram_sms_title.setId(i);
        temp_bajram_sms_title.setOnClickListener(itemClickListener);
        temp_bajram_sms_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        temp_bajram_sms_title.setWidth(0);
        temp_bajram_sms_title.setPadding(px_padding*5, 0,0,0);
        row.addView(temp_bajram_sms_title);
        lineRow.addView(hline);

        smsTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        smsTable.addView(lineRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // After the last title, an extra spacer row with a 20 px minimum height is added below the
        // final divider.
        if(i == bajram_sms.length-1){
            TableRow emptyRow= new TableRow(this);

            View emptyView = new View(this);
            emptyView.setMinimumHeight(20);
            emptyRow.addView(emptyView);

            smsTable.addView(emptyRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}

 /**
  * Maps the text-size preference to a pixel size by its position in TextFontSizeValues: entries
  * 0..10 give 20, 30, 40, 50, 60, 70, 80, 100, 120, 140 and 160 px. For example, a stored value
  * equal to entry 2 gives 40 px, and an empty or unmatched value gives 50 px.
  */
 public void applyTextSize() {

     String selected_bajram_sms_size = "";

     SharedPreferences sharedPreferences = getSharedPreferences("postavke", MODE_PRIVATE);
     try{
         selected_bajram_sms_size  = sharedPreferences.getString("pref_BajramSMS_text_size", "");
     }
     catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_bajram_sms_text_size2", e);}

     String[] fontSizes = getResources().getStringArray(R.array.TextFontSizeValues);

     int selectedSize;

     // Any exception in this block, such as an array with fewer entries than the comparisons reach
     // or a missing view, is logged and leaves the current sizes unchanged.
     try {

         if (selected_bajram_sms_size.equals(fontSizes[0])) {selectedSize = 20;}
         else if (selected_bajram_sms_size.equals(fontSizes[1])) {selectedSize = 30;}
         else if (selected_bajram_sms_size.equals(fontSizes[2])) {selectedSize = 40;}
         else if (selected_bajram_sms_size.equals(fontSizes[3])) {selectedSize = 50;}
         else if (selected_bajram_sms_size.equals(fontSizes[4])) {selectedSize = 60;}
         else if (selected_bajram_sms_size.equals(fontSizes[5])) {selectedSize = 70;}
         else if (selected_bajram_sms_size.equals(fontSizes[6])) {selectedSize = 80;}
         else if (selected_bajram_sms_size.equals(fontSizes[7])) {selectedSize = 100;}
         else if (selected_bajram_sms_size.equals(fontSizes[8])) {selectedSize = 120;}
         else if (selected_bajram_sms_size.equals(fontSizes[9])) {selectedSize = 140;}
         else if (selected_bajram_sms_size.equals(fontSizes[10])) {selectedSize = 160;}

         else {
             selectedSize=50;
             System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_bajram_sms_text_size2' nema odgovarajucu vrijednost, najvjerovatnije nije ucitan iz DefaultSharedPreferences");
         }

         // The send button and the body get the same size in raw pixels, so the result does not
         // scale with screen density.
         TextView text_to_change = findViewById(R.id.bajram_sms_send);
         text_to_change.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);


         text_to_change = findViewById(R.id.bajram_sms_content);
         text_to_change.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);

     } catch(Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Bajram SMS", e);}

 }

  /**
   * Uses the same mapping as applyTextSize, but over MenuFontSizeValues and
   * pref_BajramSMS_meni_size. The result goes to menuTextSize, which fillMenu applies to every
   * title.
   */
  public void loadMenuFontSize() {

     String selected_meni_size = "";

     SharedPreferences sharedPreferences = getSharedPreferences("postavke", MODE_PRIVATE);
     try{
         selected_meni_size  = sharedPreferences.getString("pref_BajramSMS_meni_size", "");
     }
     catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_bajram_sms_meni_size", e);}

     String[] fontSizes = getResources().getStringArray(R.array.MenuFontSizeValues);

     int selectedSize;

     try {

         if (selected_meni_size.equals(fontSizes[0])) {selectedSize = 20;}
         else if (selected_meni_size.equals(fontSizes[1])) {selectedSize = 30;}
         else if (selected_meni_size.equals(fontSizes[2])) {selectedSize = 40;}
         else if (selected_meni_size.equals(fontSizes[3])) {selectedSize = 50;}
         else if (selected_meni_size.equals(fontSizes[4])) {selectedSize = 60;}
         else if (selected_meni_size.equals(fontSizes[5])) {selectedSize = 70;}
         else if (selected_meni_size.equals(fontSizes[6])) {selectedSize = 80;}
         else if (selected_meni_size.equals(fontSizes[7])) {selectedSize = 100;}
         else if (selected_meni_size.equals(fontSizes[8])) {selectedSize = 120;}
         else if (selected_meni_size.equals(fontSizes[9])) {selectedSize = 140;}
         else if (selected_meni_size.equals(fontSizes[10])) {selectedSize = 160;}

         else {
             selectedSize=50;
             System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_bajram_sms_meni_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
         }
         menuTextSize = selectedSize;
     } catch(Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Bajram SMS Meni", e);}

 }

    /**
     * Logs that the screen is being left for the two listed items, and passes every selection to
     * DrawerHelper along with this activity's drawer layout.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.nav_info || id == R.id.nav_preporuci){System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Bajramske čestitke / meni' <<<<<<<<<<<<<<<<<<<<");}

        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

    @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.bajram_sms_layout);

    System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Bajramske čestitke / meni' >>>>>>>>>>>>>>>>>>>");

    // Registered with this activity as its lifecycle owner, so the callback is active only while
    // the activity is at least started, and it is removed when the activity is destroyed.
    OnBackPressedCallback callback = new  OnBackPressedCallback(true ) {
    @Override
    public void handleOnBackPressed() {

        // An open navigation drawer is closed first
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer!= null && drawer.isDrawerOpen(GravityCompat.START))
        {
         drawer.closeDrawer(GravityCompat.START);
         return;
        }

        // From a single greeting, go back to the list of greetings
        if((findViewById(R.id.Bajram_SMS_Layout))==null){
            // Re-inflating the list layout gives an empty table, so setupViews rebuilds the rows
            // and the drawer without duplicates.
            setContentView(R.layout.bajram_sms_layout);
            System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Bajramske čestitke / meni' >>>>>>>>>>>>>>>>>>>");
            setupViews();
            return;
        }

        // Reached only from the list screen with the drawer closed.
        Intent intent = new Intent(BajramskeCestitke.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Bajramske čestitke / meni' <<<<<<<<<<<<<<<<<<<<");

    }
    };
    this.getOnBackPressedDispatcher().addCallback(this, callback);

      // Runs after the callback is registered; errors while building the menu are caught inside
      // setupViews.
      setupViews();

}


    /**
     * Shares the body at selectedIndex from BajramSmsText. If no greeting was opened, index 0 is
     * used, and an index out of range is logged instead of crashing.
     */
    public void posalji_cestitku(View v){

                String[] bajram_sms = getResources().getStringArray(R.array.BajramSmsText);
                try{
                    shareText(bajram_sms[selectedIndex]);
                }
                catch (Exception e) {Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   bajramSMS", e);}

            }

}
