/*
 * Shows the titles from the SureNaslov string array as a table of tappable rows and opens
 * SureIndication for the tapped one. onCreate sets the layout, registers a back handler and calls
 * initViews, which prepares the drawer, looks up the table and fills it. fillTable reads a saved
 * font size through loadTextSize, adds a text row and a separator row for each title, and ends
 * with one spacer row. Each text row's view ID is its array index, which the shared click listener
 * passes to openIndication as the SureID extra. Back closes an open drawer, rebuilds the screen
 * when the table is missing, or otherwise returns to IP_Main.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class Sure extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	private TableLayout menuTable;
	/**
	 * Row text size in raw pixels. 30 is kept only when loadTextSize fails before assigning;
	 * otherwise a matched size or the fallback of 50 replaces it.
	 */
	private int menuTextSize = 30;
	
	private void initViews() {
		try {
			DrawerHelper.prepareDrawer(Sure.this);
		} catch (Exception e) {
			Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Sure prepareDrawer 2", e);
			Toast.makeText(Sure.this, "Greška S-2.", Toast.LENGTH_LONG).show();
		}
		
		// Must be set before fillTable adds rows. If the ID is absent, fillTable's exception is
		// caught and logged below, and the table stays empty.
		menuTable = findViewById(R.id.Sure_Layout);

		try {
			fillTable();
		} catch (Exception e) {
			Log.e("fillSureTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Sure fillSureTable 1", e);
		}
	}
	
	
	void fillTable() {
		try {
			// A failure here is only logged, and rows are built with the size menuTextSize already
			// holds.
			loadTextSize();
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareSureMenu", e);
		}
		
		final String[] SureNaslov = getResources().getStringArray(R.array.SureNaslov);

		// Pixels per dp, truncated: density 3.0 gives 3, so the left padding below is 15 px; any
		// density under 1.0 gives 0.
		final int dense = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		
		for(int i = 0; i < SureNaslov.length; i++) {
			TableRow menuRow = new TableRow(this);
			TableRow lineRow = new TableRow(this);
			final View line = new View(this);
			line.setBackgroundResource(R.drawable.spaceline);
			line.setMinimumHeight(2);
			
			final TextView item = new TextView(this);
			String itemName = SureNaslov[i];
			item.setText(itemName);
			item.setClickable(true);
			item.setTypeface(null, Typeface.BOLD);
			item.setTextColor(Color.parseColor("#ffffff"));
			item.setGravity(Gravity.CENTER);
			// The row index becomes the view ID, so the fifth title carries ID 4 into the click
			// listener.
			item.setId(i);

			item.setOnClickListener(itemClickListener);
			
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
			item.setWidth(0);	
			item.setPadding(dense*5, 0, 0, 0); 

			menuRow.addView(item);
			lineRow.addView(line);

			menuTable.addView(menuRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// Each title contributes two rows to the table, a title row and then its separator.
			menuTable.addView(lineRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			
			// After the last title, one extra row holding a 20 px high empty view is added as
			// bottom spacing. With an empty SureNaslov the loop never runs, so no spacer is added.
			if (i == SureNaslov.length-1) {
				final TableRow spaceRow = new TableRow(this);
				final View emptyView = new View(this);
				emptyView.setMinimumHeight(20);
				
				spaceRow.addView(emptyView);
				menuTable.addView(spaceRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	public void loadTextSize() {
		String tekst = "";

		SharedPreferences preferences = getSharedPreferences("postavke", MODE_PRIVATE);
		try {
			tekst = preferences.getString("pref_sure_meni_size", "");
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_sure_meni_size", e);
		}
		
		final String fontSizeValues[] = getResources().getStringArray(R.array.MenuFontSizeValues);

		try {
			// Maps the stored string to a pixel size by its position in MenuFontSizeValues:
			// position 0 gives 20, and position 10 gives 160. A value matching none of the first
			// eleven entries falls through to 50. If the array is shorter than the chain reaches,
			// the index exception is logged and menuTextSize keeps its earlier value.
			if(tekst.equals(fontSizeValues[0])) {
				menuTextSize = 20;
			} else if(tekst.equals(fontSizeValues[1])) {
				menuTextSize = 30;
			} else if(tekst.equals(fontSizeValues[2])) {
				menuTextSize = 40;
			} else if(tekst.equals(fontSizeValues[3])) {
				menuTextSize = 50;
			} else if(tekst.equals(fontSizeValues[4])) {
				menuTextSize = 60;
			} else if(tekst.equals(fontSizeValues[5])) {
				menuTextSize = 70;
			} else if(tekst.equals(fontSizeValues[6])) {
				menuTextSize = 80;
			} else if(tekst.equals(fontSizeValues[7])) {
				menuTextSize = 100;
			} else if(tekst.equals(fontSizeValues[8])) {
				menuTextSize = 120;
			} else if(tekst.equals(fontSizeValues[9])) {
				menuTextSize = 140;
			} else if(tekst.equals(fontSizeValues[10])) {
				menuTextSize = 160;
			} else {
				System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_sure_meni_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
				menuTextSize = 50;
			}
		} catch (Exception e) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Sure Meni", e);
		}
	}


	/**
	 * One listener serves all rows and tells them apart only by the view ID set from the row index
	 * in fillTable. An exception while opening the next screen is logged, and the tap has no
	 * further effect.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener () 
	{

		@Override
		public void onClick(View v) 
		{
			
			try {
				int IndicationId = v.getId();
				openIndication(IndicationId);
				System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'sure_layout/meni' <<<<<<<<<<<<<<<<<<<<");
			} catch (Exception e) {
				Log.e("sure_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Sure sure_Indication",e);
			}
			
		}
	};


	/**
	 * SureID carries the row index, so reordering SureNaslov changes which index each title sends.
	 * finish precedes startActivity, so this menu is not left beneath the new screen.
	 */
	public void openIndication(int IndicationId)
	{
		Intent indicationIntent = new Intent(Sure.this, SureIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		indicationIntent.setType("text/plain");
		indicationIntent.putExtra("SureID", IndicationId);

		finish();
		startActivity(indicationIntent);
	}


	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();
		// Only these two IDs log the end marker before every selection is passed to DrawerHelper
		// with this activity's drawer.
		if (id == R.id.nav_info || id == R.id.nav_preporuci) {
			System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'sure_layout/meni' <<<<<<<<<<<<<<<<<<<<");
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		return DrawerHelper.handleNavigationItem(this, item, drawer);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sure_layout);
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'sure_layout/meni' >>>>>>>>>>>>>>>>>>>");
		
		getOnBackPressedDispatcher().addCallback(this, 
				new OnBackPressedCallback(true) {

					@Override
					public void handleOnBackPressed() {
					    DrawerLayout drawer = findViewById(R.id.drawer_layout);
						if (drawer!=null && drawer.isDrawerOpen(GravityCompat.START)) {
					        drawer.closeDrawer(GravityCompat.START);
						}
						else if (findViewById(R.id.Sure_Layout) == null) {
							setContentView(R.layout.sure_layout);
							System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'sure_layout/meni' >>>>>>>>>>>>>>>>>>>");
							initViews();
						}
						else {
							// Otherwise back leaves the menu for IP_Main with CLEAR_TOP and
							// finishes this activity.
							Intent i = new Intent(Sure.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							finish();
							startActivity(i);
							System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'sure_layout/meni' <<<<<<<<<<<<<<<<<<<<");
						}
					}
				});

		initViews();
	}
}
