/*
 * Shows one entry, a title and its HTML text, chosen by the index passed in the "NaslovID" extra.
 * onCreate sets the layout, registers the back handler and calls loadContent. loadContent reads
 * the index, prepares the drawer and calls showNaslov. showNaslov applies the saved title and text
 * sizes, then fills both views from two parallel string arrays. Back closes the drawer first,
 * otherwise it returns to the Hadzdz menu.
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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class HadzdzIndication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Base pixel size for both title and text, used whenever the saved choice matches no entry.
	 */
	public int textSize = 30;

	/**
	 * Runs after the layout is set, because the views are looked up in the current content view.
	 */
	private void loadContent() {
		// This value of 1 is used only when the intent carries no extras at all. If extras exist
		// but lack the key, getInt returns 0 and the first entry is shown.
		int naslovId = 1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			naslovId = extras.getInt("NaslovID");
		} else {
			System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    HadzdzIndication Greška HI-1");
			Toast.makeText(this, "Greška HI-1", Toast.LENGTH_SHORT).show();
		}

		// The log shows the entry number counted from one, so index 0 prints "Naslov 1".
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of Hadžž 'Naslov " + (naslovId + 1) + "' >>>>>>>>>>>>>>>>>>>");

		// --- Drawer Setup ---
		try { DrawerHelper.prepareDrawer(this); }
		catch (Exception e) {
			Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzIndication prepareDrawer", e);
			Toast.makeText(this, "Greška HI-2.", Toast.LENGTH_LONG).show();
		}

		// Errors from a bad index or a missing view are logged, which leaves the screen partly
		// empty instead of crashing it.
		try { showNaslov(naslovId); }
		catch (Exception e) {
			Log.e( "DisplayNaslov(NaslovID)" , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzIndication DisplayNaslov ID", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadzdz_x);

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
				if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawer(GravityCompat.START);
					return;
				}

				View root = HadzdzIndication.this.findViewById(R.id.hadzdz_x_layout);

				// If the entry layout is not in the current view, it is inflated again and
				// reloaded. Otherwise the activity goes back to the Hadzdz menu with CLEAR_TOP and
				// finishes.
				if (root == null) {
					HadzdzIndication.this.setContentView(R.layout.hadzdz_x);
					loadContent();
				} else {
					Intent intent = new Intent(HadzdzIndication.this, Hadzdz.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					HadzdzIndication.this.finish();
					HadzdzIndication.this.startActivity(intent);

					System.out.println("<<<<<<<<<<<<<<<<<<<< END of Hadžž 'Naslov X' <<<<<<<<<<<<<<<<<<<<");
				}
			}
		});

		loadContent();
	}

	/**
	 * Both arrays are indexed by the same value, so they must have the same order and length. An
	 * index valid for titles but not for texts throws after the title has been set.
	 */
	void showNaslov(int naslovId) {
		String[] Hadzdz_Naslove_Array = getResources().getStringArray(R.array.HadzdzNaslov);
		String[] Hadzdz_Texte_Array = getResources().getStringArray(R.array.HadzdzText);

		// ******** PODEŠAVANJE IZGLEDA TEXTA *******************************************************************
		// Veličina naslova i teksta uzima se iz postavki.
		applyTextSizes();

		TextView txvChapter = findViewById(R.id.hadzdz_x_naslov);
		txvChapter.setText(Hadzdz_Naslove_Array[naslovId]);
		TextView tv = findViewById(R.id.hadzdz_x_text);
		// The text is stored as HTML, and compact mode separates block elements with a single
		// newline.
		tv.setText(Html.fromHtml(Hadzdz_Texte_Array[naslovId], Html.FROM_HTML_MODE_COMPACT));
	}

	/**
	 * The title and text preferences are read separately, each matched by its position in its own
	 * values array.
	 */
	public void applyTextSizes() {
		String nSize = ""; String tSize = "";  // Naslov i tekst.
		SharedPreferences sp = getSharedPreferences("postavke", MODE_PRIVATE);
		try { tSize = sp.getString("pref_Hadzdz_text_size", ""); }
		catch (Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_Hadzdz_text_size2", e);
			tSize = "";
		}
		try { nSize = sp.getString("pref_Hadzdz_naslov_size", ""); }
		catch (Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_Hadzdz_naslov_size2", e);
		}

		String[] textSizeValues = getResources().getStringArray(R.array.TextFontSizeValues);
		String[] naslovSizeValues = getResources().getStringArray(R.array.NaslovFontSizeValues);

		try {
			// Both sizes start at textSize, so an unmatched or empty preference gives 30 px. For
			// example, a text value equal to TextFontSizeValues[8] gives 120 px.
			int naslovSize = textSize; int tekstSize = textSize;

			if(tSize.equals(textSizeValues[0])) { tekstSize = 20; }	// 20
			else if(tSize.equals(textSizeValues[1])) { tekstSize = 30; }	// 30
			else if(tSize.equals(textSizeValues[2])) { tekstSize = 40; }	// 40
			else if(tSize.equals(textSizeValues[3])) { tekstSize = 50; }	// 50
			else if(tSize.equals(textSizeValues[4])) { tekstSize = 60; }	// 60
			else if(tSize.equals(textSizeValues[5])) { tekstSize = 70; }	// 70
			else if(tSize.equals(textSizeValues[6])) { tekstSize = 80; }	// 80
			else if(tSize.equals(textSizeValues[7])) { tekstSize = 100; }	// 100
			else if(tSize.equals(textSizeValues[8])) { tekstSize = 120; }	// 120
			else if(tSize.equals(textSizeValues[9])) { tekstSize = 140; }	// 140
			else if(tSize.equals(textSizeValues[10])) { tekstSize = 160; }	// 160

			if(nSize.equals(naslovSizeValues[0])) { naslovSize = 20; }	// 20
			else if(nSize.equals(naslovSizeValues[1])) { naslovSize = 30; }	// 30
			else if(nSize.equals(naslovSizeValues[2])) { naslovSize = 40; }	// 40
			else if(nSize.equals(naslovSizeValues[3])) { naslovSize = 50; }	// 50
			else if(nSize.equals(naslovSizeValues[4])) { naslovSize = 60; }	// 60
			else if(nSize.equals(naslovSizeValues[5])) { naslovSize = 70; }	// 70
			else if(nSize.equals(naslovSizeValues[6])) { naslovSize = 80; }	// 80
			else if(nSize.equals(naslovSizeValues[7])) { naslovSize = 100; }	// 100
			else if(nSize.equals(naslovSizeValues[8])) { naslovSize = 120; }	// 120
			else if(nSize.equals(naslovSizeValues[9])) { naslovSize = 140; }	// 140
			else if(nSize.equals(naslovSizeValues[10])) { naslovSize = 160; }	// 160

			// Sizes are in raw pixels and are not scaled by density or system font settings.
			TextView naslovView = this.findViewById(R.id.hadzdz_x_naslov);
			naslovView.setTextSize(TypedValue.COMPLEX_UNIT_PX, naslovSize);
			TextView tekstView = this.findViewById(R.id.hadzdz_x_text);
			tekstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tekstSize);

			// JUSTIFICATION MODE START
			// This is available since Android 8.0, so we need this check
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				tekstView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
			}
			// JUSTIFICATION MODE END
		}
		catch (Exception e) {
			// If either array has fewer entries than a tested index, the exception skips setting
			// the sizes and the justification, and the layout's own sizes stay.
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadzdz" , e);
		}
	}
  
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// The two ids only add the end log line; DrawerHelper then handles every item with the
		// drawer layout.
		int id = item.getItemId();

		if (id == R.id.nav_info || id == R.id.nav_preporuci) {
			System.out.println("<<<<<<<<<<<<<<<<<<<< END of Hadžž 'Naslov X' <<<<<<<<<<<<<<<<<<<<");
		}

		return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
	}
}
