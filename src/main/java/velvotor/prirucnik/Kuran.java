/*
 * Builds a scrollable list of sura titles at runtime inside a TableLayout and opens the chosen
 * sura in KuranSuraIndication. onCreate sets the layout, registers a back handler and calls
 * initViews, which sets up the drawer through DrawerHelper and then calls fillSuraTable.
 * fillSuraTable reads the menu font size, the last-read sura and ayah and the view mode from the
 * "postavke" preferences, adds a header row, a mode-dependent notice, one row per title, and
 * finally loads the sura text and title sizes. The fields are state shared between that build and
 * the click path: startSuraActivity passes kuranView, textFontSize and titleFontSize as extras, so
 * it relies on fillSuraTable having already run.
 */
package velvotor.prirucnik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

/**
 * Acts as the drawer's item listener as well as the screen that shows the sura list, and forwards
 * every drawer selection to DrawerHelper.
 */
public class Kuran extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Points at the table from the current layout and is fetched again on every initViews call,
	 * because a fresh setContentView makes a new, empty table.
	 */
	private TableLayout kuranTable;
	/**
	 * Pixel size for title rows; header and notice rows use half of it; 30 only until
	 * loadMenuFontSize sets a value.
	 */
	private int menuFontSize = 30;
	/**
	 * View mode 0, 1 or 2, matched by position against KuranViewValues; it picks the notice row
	 * and is also sent to the sura screen.
	 */
	private int kuranView = 0;
	/**
	 * Placeholder only; fillSuraTable overwrites it, and a stored 0 is read as "nothing recorded".
	 */
	private int lastSuraId = 5555;
	/**
	 * Placeholder only; an empty string read from preferences is read as "nothing recorded".
	 */
	private String lastAyahId = "5555";
	/**
	 * Sizes sent to the sura screen; they stay 30 unless loadTextFontSizes finds a value.
	 */
	private int textFontSize = 30;
	private int titleFontSize = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuran_layout);

		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Kuran_layout/meni' >>>>>>>>>>>>>>>>>>>");

		// Back has three outcomes: close an open drawer, rebuild the list if its table is not on
		// screen, or else go back to IP_Main.
		getOnBackPressedDispatcher().addCallback(this,
				new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
					drawer.closeDrawer(GravityCompat.START);
				} else {
					// When Kuran_Layout is missing from the current view tree, the layout is set
					// again and initViews runs so kuranTable points to the new table before rows
					// are added.
					if (findViewById(R.id.Kuran_Layout) == null) {
						// tabela sura nije prikazana: ponovo postavi layout i napuni meni
						setContentView(R.layout.kuran_layout);

						System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Kuran_layout/meni' >>>>>>>>>>>>>>>>>>>");

						initViews();
					} else {
						// CLEAR_TOP brings back an IP_Main already in the task instead of adding
						// another; this activity is finished first.
						Intent intent = new Intent(Kuran.this, IP_Main.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						finish();
						startActivity(intent);

						System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Kuran_layout/meni' <<<<<<<<<<<<<<<<<<<<");
					}
				}
			}
		});

		// Runs after the back callback is set up, so a failure while building the list does not
		// leave back unhandled.
		initViews();
	}

	// -----------------------------------  initViews  ------------------------------------------------------------

	private void initViews() {
		try {
			// A drawer failure is caught so the list is still built; the user only sees a short
			// error toast.
			DrawerHelper.prepareDrawer(this);
		}
		catch (Exception e) {
			Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Kuran prepareDrawer", e);
			Toast.makeText(this, "Greška K-1.", Toast.LENGTH_LONG).show();
		}

		// Must come before fillSuraTable; if the view is missing, the first addView throws and the
		// catch below logs it.
		kuranTable = findViewById(R.id.Kuran_Layout);

		try {
			fillSuraTable();

		}
		catch (Exception e) {
			Log.e("fillKuranSureTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Kuran fillKuranSureTable", e);
		}
	}

	// -------------------------------------  fillMenu ------------------------------------
	// loadMenuFontSize
	// fillSuraTable

	@SuppressWarnings("ConstantConditions")
	private void fillSuraTable() {

		try {
			// Runs first because the header and notice rows take their text size from
			// menuFontSize.
			loadMenuFontSize();
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   prepareKuranMenu", e);
		}

		try {
			// Default 0 marks an unset sura; together with the ayah default "" it picks the
			// placeholder header text.
			lastSuraId = getSharedPreferences("postavke", MODE_PRIVATE).getInt("readKuranSureID", 0);
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   readKuranSureID " + lastSuraId, e);
		}

		try {
			lastAyahId = getSharedPreferences("postavke", MODE_PRIVATE).getString("readKuranAjetID", "");
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   readKuranAjetID " + lastAyahId, e);
		}
		
		// The mode strings are matched by position: index 0, 1 and 2 become kuranView 0, 1 and 2.
		String [] kuranViewValues = getResources().getStringArray(R.array.KuranViewValues);

		String key;
		String def = "0";
		SharedPreferences sharedPref;
		String prefKuranView = "";

		sharedPref = getSharedPreferences("postavke", Context.MODE_PRIVATE);
		key = "pref_kuran_view";

		try {
			// Default "0" applies when no mode is stored; anything that matches no array entry
			// falls back to mode 0 below.
			prefKuranView = sharedPref.getString(key, def);
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_kuran_view2", e);
		}

		// 1dp u pikselima (odsjeceno na cijeli broj)
		final int onePixelDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
		// lijevi razmak teksta: 5 puta 1dp
		int mLeftRightDp = 5;
		// Example: with a display density of 2.0, onePixelDp is 2 and the left padding is 10 px;
		// at 1.5 the cast gives 1, so the padding is 5 px.
		int mLeftRightPixels = onePixelDp * mLeftRightDp;

		try {
			// If the array has fewer entries than a comparison needs, the index exception is
			// caught and kuranView keeps its old value.
			if (prefKuranView.equals(kuranViewValues[0])) {
				kuranView = 0;
			} else if (prefKuranView.equals(kuranViewValues[1])) {
				kuranView = 1;
			} else if (prefKuranView.equals(kuranViewValues[2])) {
				kuranView = 2;
			} else {
				System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_kuran_view2' nema "
						+ "odgovarajucu vrijednost, najvjerovatnije nije ucitan iz DefaultSharedPreferences");
				kuranView = 0;
			}
		}
		catch (Exception e) {
					Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   prepareKuranSure1", e);
		}

		// LastReadText !
		TableRow row1 = new TableRow(this);
		TextView srtitle = new TextView(this);
		srtitle.setTypeface(null, Typeface.BOLD);
		srtitle.setTextColor(Color.parseColor("#ffffff"));
		srtitle.setGravity(Gravity.LEFT);
		// Integer division halves the menu size: 50 px gives 25 px, and the default 30 gives 15
		// px.
		srtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuFontSize / 2);

		srtitle.setWidth(0);

		srtitle.setPadding(mLeftRightPixels, 0, 0, 0);

		// If either stored value is unset, the placeholder is shown; otherwise the stored sura
		// number and ayah string are shown exactly as stored.
		if (lastSuraId == 0 || lastAyahId.equals("")) {
			srtitle.setText("Zadnje čitano: <nema zabilješke>");
			System.out.println("##### INFO: readKuranSureID & readKuranAjetID are not set #####");
		} else {
			srtitle.setText("Zadnje čitano: Sure '" + lastSuraId + "'  Ajet '" + lastAyahId + "'");
		}

		row1.addView(srtitle);
		// One wrap-content params object is reused for every row added to the table.
		TableLayout.LayoutParams tableLayoutP = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		kuranTable.addView(row1, tableLayoutP);

		// Modes 0 and 1 add a notice row, a 12 px spacer and a divider; mode 2 adds only a 20 px
		// spacer and a divider.
		switch (kuranView) {

		case 0 : {  // no (arapski) sadrzaj
			TableRow row2 = new TableRow(this);
			TableRow row2a = new TableRow(this);
			TableRow line_row = new TableRow(this);
			View spaceline = new View(this);
			spaceline.setBackgroundResource(R.drawable.spaceline);
			// Minimum heights here are in raw pixels, not dp, so the divider is 2 px on every
			// screen.
			spaceline.setMinimumHeight(2);
			View space = new View(this);
			space.setMinimumHeight(12);
			TextView info_title = new TextView(this);

			info_title.setText("Arapski sadržaj Kur`ana je deaktiviran, vidi postavke!");
			
			info_title.setTypeface(null, Typeface.BOLD);
			info_title.setTextColor(Color.parseColor("#ffffff"));
			info_title.setGravity(Gravity.LEFT);
			info_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuFontSize / 2);
			info_title.setWidth(0);

			
			info_title.setPadding(mLeftRightPixels, 0, 0, 0);

			row2.addView(info_title);
			row2a.addView(space);
			line_row.addView(spaceline);
			kuranTable.addView(row2, tableLayoutP);
			kuranTable.addView(row2a, tableLayoutP);
			kuranTable.addView(line_row, tableLayoutP);
		}

		break;

		case 1 : {  // no prijevod
			TableRow row2 = new TableRow(this);
			TableRow row2a = new TableRow(this);
			TableRow line_row = new TableRow(this);
			View spaceline = new View(this);
			spaceline.setBackgroundResource(R.drawable.spaceline);
			spaceline.setMinimumHeight(2);
			View space = new View(this);
			space.setMinimumHeight(12);
			TextView info_title = new TextView(this);

			info_title.setText("Bosanski prevod Kur`ana je deaktiviran, vidi postavke!");
			
			info_title.setTypeface(null, Typeface.BOLD);
			info_title.setTextColor(Color.parseColor("#ffffff"));
			info_title.setGravity(Gravity.LEFT);
			info_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuFontSize / 2);
			info_title.setWidth(0);

			
			info_title.setPadding(mLeftRightPixels, 0, 0, 0);

			row2.addView(info_title);
			row2a.addView(space);
			line_row.addView(spaceline);
			kuranTable.addView(row2, tableLayoutP);
			kuranTable.addView(row2a, tableLayoutP);
			kuranTable.addView(line_row, tableLayoutP);
		}

		break;

		// The mode with no notice row still separates the header from the titles.
		case 2 : {  // samo razmak i linija
			TableRow row2a = new TableRow(this);
			TableRow line_row = new TableRow(this);
			View spaceline = new View(this);
			spaceline.setBackgroundResource(R.drawable.spaceline);
			spaceline.setMinimumHeight(2);
			View space = new View(this);
			space.setMinimumHeight(20);

			row2a.addView(space);
			line_row.addView(spaceline);
			kuranTable.addView(row2a, tableLayoutP);
			kuranTable.addView(line_row, tableLayoutP);
		}
		break;
		}  /// switch

		// naslovi sura, za svaki pogled
		for(int i = 0; i < 115; i++) {
			// Resource names are zero-padded to three digits: i = 0 looks up KuranSuraNaslov_001
			// and i = 114 looks up KuranSuraNaslov_115. A missing name makes getIdentifier return
			// 0, getString then throws, and the rest of the build stops.
			String suraNaslov = getResources().getString(getResources().getIdentifier("KuranSuraNaslov_"+String.format("%03d", i+1), "string", "velvotor.prirucnik"));

			TableRow sr = new TableRow(this);

			TableRow sr_lineTR = new TableRow(this);  // added for line viewing
			View line = new View(this);  // for line
			line.setBackgroundResource(R.drawable.spaceline);
			line.setMinimumHeight(2);

			TextView stitle = new TextView(this);
			stitle.setText(suraNaslov);
			stitle.setClickable(true);

			stitle.setTypeface(null, Typeface.BOLD);
			stitle.setTextColor(Color.parseColor("#ffffff"));
			stitle.setGravity(Gravity.LEFT);
			// The view id is the zero-based loop index, so the first title has id 0; the click
			// listener sends this id unchanged as SuraID.
			stitle.setId(i);
			stitle.setOnClickListener(suraClickListener);

			// Titles use the full menu size, twice the size of the header text.
			stitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuFontSize);

			stitle.setWidth(0);
			stitle.setPadding(mLeftRightPixels, 0, 0, 0);

			sr.addView(stitle);
			sr_lineTR.addView(line);
			kuranTable.addView(sr, tableLayoutP);
			kuranTable.addView(sr_lineTR, tableLayoutP);

			// Only after the last title (i = 114) is a 20 px spacer added below the final divider.
			if (i == 114) {
				TableRow bottom_row = new TableRow(this);
				View space = new View(this);
				space.setMinimumHeight(20);
				bottom_row.addView(space);
				kuranTable.addView(bottom_row, tableLayoutP);
			}
		}


		try {
			// Text and title sizes load last, so an exception earlier in this method leaves them
			// at their previous values, 30 on the first run.
			loadTextFontSizes();
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareKuranSure first", e);
		}
	} // END fillSuraTable


	// --- OnClickListener ---

	View.OnClickListener suraClickListener = new View.OnClickListener() { // Kur'an SuraClickListener

		@Override
		public void onClick(View v) {
			try {
				// The id is the zero-based index set on the title in fillSuraTable.
				startSuraActivity(v.getId());

				System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Kuran_layout/meni' <<<<<<<<<<<<<<<<<<<<");
			}
			catch (Exception e) {
				Log.e("kuranSure_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   try kuranSure_Indication()", e);
		}
	}
};  // END Kur'an SuraClickListener

  // -      startSuraActivity         --- suraId === v.getId()

private void startSuraActivity(int suraId) {
	// CLEAR_TOP makes an existing KuranSuraIndication in the task handle this intent instead of
	// starting another copy.
	Intent intent = new Intent(this, KuranSuraIndication.class)
	.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	intent.setType("text/plain");

	// The sura screen receives four extras: the zero-based sura index, the view mode and the two
	// pixel sizes read from preferences.
	intent.putExtra("SuraID", suraId);
	intent.putExtra("kuran_view", kuranView);
	intent.putExtra("KuranTextFontsize", textFontSize);
	intent.putExtra("KuranNaslovFontsize", titleFontSize);

	startActivity(intent);

} // END startSuraActivity


// ---------------------  --- MENU FONT SIZE ---  --------------------------------------------------------------------

private void loadMenuFontSize() {

	String key;
	String def = "";
	SharedPreferences sharedPref;
	String menuFontSize1 = "";

	sharedPref = getSharedPreferences("postavke", Context.MODE_PRIVATE);
	key = "pref_kuran_sura_meni_size";

	try {
		// Empty default means an unset preference matches no entry and takes the fallback below.
		menuFontSize1 = sharedPref.getString(key, def);
	} catch (Exception e) {
		Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_kuran_meni_size", e);
	}

	String[] MenuFontSizeValues = getResources().getStringArray(R.array.MenuFontSizeValues);
	try {
		// Array position decides the size: 0 to 6 give 20 to 80 px in steps of 10, 7 to 10 give
		// 100 to 160 px in steps of 20. A value equal to entry 3 gives 50 px, so header text is 25
		// px. If nothing matches, the size is 50.
		if (menuFontSize1.equals(MenuFontSizeValues[0])) {
			menuFontSize = 20;
		} else {
			if (menuFontSize1.equals(MenuFontSizeValues[1])) {
				menuFontSize = 30;
			} else {
				if (menuFontSize1.equals(MenuFontSizeValues[2])) {
					menuFontSize = 40;
				} else {
					if (menuFontSize1.equals(MenuFontSizeValues[3])) {
						menuFontSize = 50;
					} else {
						if (menuFontSize1.equals(MenuFontSizeValues[4])) {
							menuFontSize = 60;
						} else {
							if (menuFontSize1.equals(MenuFontSizeValues[5])) {
								menuFontSize = 70;
							} else {
								if (menuFontSize1.equals(MenuFontSizeValues[6])) {
									menuFontSize = 80;
								} else {
									if (menuFontSize1.equals(MenuFontSizeValues[7])) {
										menuFontSize = 100;
									} else {
										if (menuFontSize1.equals(MenuFontSizeValues[8])) {
											menuFontSize = 120;
										} else {
											if (menuFontSize1.equals(MenuFontSizeValues[9])) {
												menuFontSize = 140;
											} else {
												if (menuFontSize1.equals(MenuFontSizeValues[10])) {
													menuFontSize = 160;
												} else {
													System.out.println(
														"ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_kuran_meni_size' nema " +
														"odgovarajucu vrijednost, najvjerovatnije nije ucitan iz " +
														"DefaultSharedPreferences");
													// Fallback of 50 px, not the field's starting 30, is
													// used whenever the stored string matches no entry.
													menuFontSize = 50;
												}
					}}}}}}}}}}
	} catch (Exception e) {
		Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   Prepare Kuran Meni:  pref_kuran_meni_size", e);
	}
} // END loadMenuFontSize



// -----------------  --- SURA TEXT & NASLOV SIZE OPTIONS (predaju se aktivnosti sure) ---  -------------------------------------------------------------------

// -------------------------------  --- TEXT SIZE ---  ------------------------------------------------------------------

// same for naslov

private void loadTextFontSizes() {

	String key;
	String def = "";
	SharedPreferences sharedPref;
	String textFontSize1 = "";
	String titleFontSize1 = "";

	sharedPref = getSharedPreferences("postavke", Context.MODE_PRIVATE);
	key = "pref_kuran_sura_text_size";

	try {
		// Both sizes are read from the same preferences file with empty defaults, so a missing key
		// matches no entry and takes the 50 px fallback.
		textFontSize1 = sharedPref.getString(key, def);
	} catch (Exception e) {
		Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_kuran_sura_text_size2", e);
	}

	key = "pref_kuran_sura_naslov_size";

	try {
		titleFontSize1 = sharedPref.getString(key, def);
	} catch (Exception e) {
		Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_kuran_sura_naslov_size2", e);
	}

	String[] TextFontSizeValues  = getResources().getStringArray(R.array.TextFontSizeValues);
	String[] NaslovFontSizeValues = getResources().getStringArray(R.array.NaslovFontSizeValues);

	try {
		// Uses the same position-to-pixel table as loadMenuFontSize: entry 7 gives 100 px and no
		// match gives 50 px.
		if (textFontSize1.equals(TextFontSizeValues[0])) {
			textFontSize = 20;
		} else {
			if (textFontSize1.equals(TextFontSizeValues[1])) {
				textFontSize = 30;
			} else {
				if (textFontSize1.equals(TextFontSizeValues[2])) {
					textFontSize = 40;
				} else {
					if (textFontSize1.equals(TextFontSizeValues[3])) {
						textFontSize = 50;
					} else {
						if (textFontSize1.equals(TextFontSizeValues[4])) {
							textFontSize = 60;
						} else {
							if (textFontSize1.equals(TextFontSizeValues[5])) {
								textFontSize = 70;
							} else {
								if (textFontSize1.equals(TextFontSizeValues[6])) {
									textFontSize = 80;
								} else {
									if (textFontSize1.equals(TextFontSizeValues[7])) {
										textFontSize = 100;
									} else {
										if (textFontSize1.equals(TextFontSizeValues[8])) {
											textFontSize = 120;
										} else {
											if (textFontSize1.equals(TextFontSizeValues[9])) {
												textFontSize = 140;
											} else {
												if (textFontSize1.equals(TextFontSizeValues[10])) {
													textFontSize = 160;
												} else {
													System.out.println(
														"ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_kuran_sura_text_size2' nema " +
														"odgovarajuću vrijednost, najvjerovatnije nije učitan iz " +
														"DefaultSharedPreferences");
													textFontSize = 50;
												}
					}}}}}}}}}}

		// Shares one try block with the text chain, so an index exception there skips this title
		// mapping and titleFontSize keeps its previous value.
		if (titleFontSize1.equals(NaslovFontSizeValues[0])) {
			titleFontSize = 20;
		} else {
			if (titleFontSize1.equals(NaslovFontSizeValues[1])) {
				titleFontSize = 30;
			} else {
				if (titleFontSize1.equals(NaslovFontSizeValues[2])) {
					titleFontSize = 40;
				} else {
					if (titleFontSize1.equals(NaslovFontSizeValues[3])) {
						titleFontSize = 50;
					} else {
						if (titleFontSize1.equals(NaslovFontSizeValues[4])) {
							titleFontSize = 60;
						} else {
							if (titleFontSize1.equals(NaslovFontSizeValues[5])) {
								titleFontSize = 70;
							} else {
								if (titleFontSize1.equals(NaslovFontSizeValues[6])) {
									titleFontSize = 80;
								} else {
									if (titleFontSize1.equals(NaslovFontSizeValues[7])) {
										titleFontSize = 100;
									} else {
										if (titleFontSize1.equals(NaslovFontSizeValues[8])) {
											titleFontSize = 120;
										} else {
											if (titleFontSize1.equals(NaslovFontSizeValues[9])) {
												titleFontSize = 140;
											} else {
												if (titleFontSize1.equals(NaslovFontSizeValues[10])) {
													titleFontSize = 160;
												} else {
													System.out.println(
														"ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_kuran_sura_naslov_size2' nema " +
														"odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
													titleFontSize = 50;
				}}}}}}}}}}}
	} catch (Exception e) {
		Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareKuranSura2", e);
	}
} // END loadTextFontSizes

/**
 * The log line is printed only for the info and recommend items; every selection, those two
 * included, is passed to DrawerHelper together with this screen's drawer.
 */
@Override
public boolean onNavigationItemSelected(MenuItem item) {

	int id = item.getItemId();
	if (id == R.id.nav_info || id == R.id.nav_preporuci)
	System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Kuran_layout/meni' <<<<<<<<<<<<<<<<<<<<");

	// Returns whatever DrawerHelper decides; this activity adds no menu logic of its own.
	return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
}

} // Class - Kuran
