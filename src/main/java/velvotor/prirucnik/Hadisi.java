/*
 * Shows a scrollable menu of 44 chapter titles and opens the chosen chapter in another screen.
 * onCreate inflates the layout, registers the back handler and calls setupContent. setupContent
 * prepares the drawer and calls fillHadisiTable, which reads the saved menu font size through
 * loadMenuFontSize before building one text row and one divider row per title. A tap passes the
 * row's view id, which is its index, to openHadis. openHadis looks up the title again, picks the
 * target activity, finishes this one and starts the next.
 */
package velvotor.prirucnik;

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
import android.view.ViewGroup;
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

public class Hadisi extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Pixel size used for every menu row; it stays 30 until loadMenuFontSize runs, which
	 * fillHadisiTable does before creating any row.
	 */
	private int menuTextSize = 30;

	private TableLayout table;

	/**
	 * One listener is shared by all rows, and the tapped view's id is the chapter index.
	 * Exceptions from a missing title or a failed launch are only logged, so a bad tap does not
	 * close the app.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try
			{
				openHadis(v.getId());

				System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' <<<<<<<<<<<<<<<<<<<<");
			}
			catch (Exception e) {
				Log.e("hadis_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadisi hadis_Indication()", e);
			}
		}
	};

	/**
	 * Needs the layout already set, because the table is looked up in the current content view.
	 * After a new setContentView the table is a fresh empty one, so calling this again does not
	 * double the rows. A drawer failure shows a toast and the menu is still built.
	 */
	private void setupContent() {
		// --- Drawer Setup ---
		try { DrawerHelper.prepareDrawer(this); }
		catch (Exception e) {
			Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadisi prepareDrawer 2", e);
			Toast.makeText(this, "Greška H-2.", Toast.LENGTH_LONG).show();
		}

		table = findViewById(R.id.Hadisi_layout);		
		
		try { fillHadisiTable(); }
		catch (Exception e) {
			Log.e("fillHadisiTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadisi fillHadisiTable 1", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadisi_layout);
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadisi_layout/meni' >>>>>>>>>>>>>>>>>>>");

		// Handle back press: close the drawer first, otherwise rebuild the menu or return to the main screen.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			// Order matters here: an open drawer is closed first, and only a back press with the
			// drawer shut changes screens.
			@Override
			public void handleOnBackPressed() {
				DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

				// If the drawer is open, close it
				if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawer(GravityCompat.START);
					return;
				}

				View Hadisi_layout = Hadisi.this.findViewById(R.id.Hadisi_layout);

				// If the menu table is not in the current content view, the layout is inflated
				// again and refilled instead of leaving the screen.
				if (Hadisi_layout == null) {
					Hadisi.this.setContentView(R.layout.hadisi_layout);

					System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadisi_layout/meni' >>>>>>>>>>>>>>>>>>>");

					setupContent();
				} else {

					// The main screen is opened with CLEAR_TOP and this activity is finished, so
					// back does not return here.
					Intent intent = new Intent(Hadisi.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Hadisi.this.finish();
					Hadisi.this.startActivity(intent);

					System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' <<<<<<<<<<<<<<<<<<<<");
				}
			}
		});

		setupContent();
	}
	
	void fillHadisiTable() {
		try
		{
			loadMenuFontSize();
		}
		catch(Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareHadisiMenu", e);
		}

		// The count of 44 is fixed and must match the resource keys, HadisiNaslov_000 through
		// HadisiNaslov_043; for example, idx 7 gives "HadisiNaslov_007". If a key is missing,
		// getIdentifier returns 0 and getString throws, which ends the loop. The rows already
		// added stay, and setupContent logs the error.
		for (int idx = 0; idx < 44; idx++) {
			String idxStr = String.format("%03d", idx);
			String naslovKey = "HadisiNaslov_"+idxStr;
			int resGetID = getResources().getIdentifier(naslovKey, "string", "velvotor.prirucnik");
			String theNaslovString = getResources().getString(resGetID);

			ViewGroup menuRow = new TableRow(this);
			ViewGroup lineRow = new TableRow(this);
			View lineView = new View(this);
			lineView.setBackgroundResource(R.drawable.spaceline);
			lineView.setMinimumHeight(2);
					
			TextView menuItem = new TextView(this);
			menuItem.setText(theNaslovString);
			menuItem.setClickable(true);
			menuItem.setTypeface(null, Typeface.BOLD);
			menuItem.setTextColor(Color.parseColor("#ffffff"));
			menuItem.setGravity(Gravity.LEFT);
			// The id is the loop index, and openHadis rebuilds the same resource key from it.
			menuItem.setId(idx);
			menuItem.setOnClickListener(itemClickListener);
			// The unit is raw pixels, so the size is not scaled by screen density or by the system
			// font scale.
			menuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
			menuItem.setWidth(0);
			// The cast truncates one dp to whole pixels before multiplying. At density 2.75 this
			// gives (int)2.75 = 2, times 5, for 10 px of left padding.
			menuItem.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
					getResources().getDisplayMetrics()) * 5, 0,0,0);
			menuRow.addView(menuItem);
			lineRow.addView(lineView);
			table.addView(menuRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			table.addView(lineRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

			// Empty spacer row after the last entry.
			if (idx == 43) {
				// The spacer is added only after index 43, so this test must change together with
				// the loop bound.
				ViewGroup emptyRow = new TableRow(this);
				View theEmptyLineView = new View(this); 
				theEmptyLineView.setMinimumHeight(20);
				emptyRow.addView(theEmptyLineView);
				table.addView(emptyRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));	
			}
		}
	}
	
	
	/**
	 * The title is found again from the index and compared with an exact string. Only the chapter
	 * with that exact title opens BuhariHadisi; every other index goes to HadisIndication. An
	 * index with no resource throws here, and the click listener catches it.
	 */
	public void openHadis(int id) {

		int resGetID = getResources().getIdentifier("HadisiNaslov_"+String.format("%03d", id), "string", "velvotor.prirucnik");
		String chapterTitle = getResources().getString(resGetID);
				
		if (chapterTitle.equals(("BUHARIJEVA zbirka hadisa"))) {
			Intent intent = new Intent(this, BuhariHadisi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			this.finish();
			this.startActivity(intent);
		}
		else {
			// The target screen receives the index under the "HadisID" extra, not the title.
			Intent intent = new Intent(this, HadisIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setType("text/plain");
			intent.putExtra("HadisID", id); // Pošalji aktivnosti naslov poglavlja - id.

			this.finish();
			this.startActivity(intent);
		}
	}
	
	
	/**
	 * Reads the saved choice from the "postavke" preferences and compares it in order with the
	 * MenuFontSizeValues entries. The first match picks a pixel size.
	 */
	public void loadMenuFontSize() {
		String mSize = "";
		SharedPreferences sp = getSharedPreferences("postavke", MODE_PRIVATE);
		try { mSize = sp.getString("pref_hadisi_meni_size", ""); }
		catch (Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_hadisi_meni_size" , e);
		}
		String[] menuFontSizeValues = getResources().getStringArray(R.array.MenuFontSizeValues);

		try {
			// Entry 0 maps to 20 px and entry 7 maps to 100 px. An empty or unknown saved value
			// matches none of them and falls through to 50.
			if(mSize.equals(menuFontSizeValues[0])) { menuTextSize = 20; }	// 20
			else if(mSize.equals(menuFontSizeValues[1])) { menuTextSize = 30; }	// 30
			else if(mSize.equals(menuFontSizeValues[2])) { menuTextSize = 40; }	// 40
			else if(mSize.equals(menuFontSizeValues[3])) { menuTextSize = 50; }	// 50
			else if(mSize.equals(menuFontSizeValues[4])) { menuTextSize = 60; }	// 60
			else if(mSize.equals(menuFontSizeValues[5])) { menuTextSize = 70; }	// 70
			else if(mSize.equals(menuFontSizeValues[6])) { menuTextSize = 80; }	// 80
			else if(mSize.equals(menuFontSizeValues[7])) { menuTextSize = 100; }	// 100
			else if(mSize.equals(menuFontSizeValues[8])) { menuTextSize = 120; }	// 120
			else if(mSize.equals(menuFontSizeValues[9])) { menuTextSize = 140; }	// 140
			else if(mSize.equals(menuFontSizeValues[10])) { menuTextSize = 160; }	// 160
			else {
				System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_hadisi_meni_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
				menuTextSize = 50;
			}
		}
		catch (Exception e) {
			// If the array has fewer entries than a tested index, the lookup throws before any
			// assignment. The size then keeps its previous value, which is 30 on first use.
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadisi Meni" , e);
		}
	}
  
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// The two ids only add the end-of-screen log line. Every item, including these, is then
		// handled by DrawerHelper together with the drawer layout.
		int id = item.getItemId();

		if(id == R.id.nav_info || id == R.id.nav_preporuci) {
			System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadisi_layout/meni' <<<<<<<<<<<<<<<<<<<<");
		}

		return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
	}
}
