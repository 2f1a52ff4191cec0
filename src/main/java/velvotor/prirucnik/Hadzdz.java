/*
 * Shows a menu built from the HadzdzNaslov string array and opens the chosen entry in a detail
 * screen. onCreate sets the layout, registers the back handler and runs setupContent. setupContent
 * prepares the drawer and fills the table; the saved font size is loaded before the rows are
 * created. A tap sends the row index to openItem, which reads the same array and starts either the
 * notes screen or HadzdzIndication, finishing this activity first.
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

public class Hadzdz extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	/**
	 * Starts at 30 and also serves as the fallback: loadMenuFontSize keeps this value when the
	 * saved choice matches nothing.
	 */
	public int menuTextSize = 30;

	/**
	 * The row's view id equals its array index. Exceptions from openItem, such as a bad index or a
	 * failed launch, are logged instead of crashing.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try
			{
				openItem(v.getId());

				System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni' <<<<<<<<<<<<<<<<<<<<");

			}				
			catch (Exception e) {
				Log.e("hadzdz_Indication()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadzdz hadzdz_Indication ID", e);
			}
		}
	};

	TableLayout table;

	/**
	 * The table must be looked up after setContentView. Each fresh layout gives an empty table, so
	 * rebuilding after a back press does not duplicate rows. A drawer error shows a toast, and the
	 * menu is still filled.
	 */
	private void setupContent() {
		// --- Drawer Setup ---
		try { DrawerHelper.prepareDrawer(this); }
		catch (Exception e) {
			Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadzdz prepareDrawer 2", e);
			Toast.makeText(this, "Greška H-2.", Toast.LENGTH_LONG).show();
		}

		table = findViewById(R.id.Hadzdz_Layout);		

		try { fillHadzdzTable(); }
		catch (Exception e) {
			Log.e("fillHadzdzTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Hadzdz fillHadzdzTable 1", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadzdz_layout);
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadzdz_layout/meni' >>>>>>>>>>>>>>>>>>>");

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
				if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
					drawerLayout.closeDrawer(GravityCompat.START);
					return;
				}

				View Hadzdz_Layout = Hadzdz.this.findViewById(R.id.Hadzdz_Layout);

				// If the menu table is not in the current view, the back press rebuilds the menu.
				// If it is already shown, the activity returns to IP_Main with CLEAR_TOP and
				// finishes.
				if (Hadzdz_Layout == null) {
					Hadzdz.this.setContentView(R.layout.hadzdz_layout);
					System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'hadzdz_layout/meni' >>>>>>>>>>>>>>>>>>>");
					setupContent();
				} else {
					Intent intent = new Intent(Hadzdz.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Hadzdz.this.finish();
					Hadzdz.this.startActivity(intent);
					System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni' <<<<<<<<<<<<<<<<<<<<");
				}
			}
		});

		setupContent();
	}
	
	void fillHadzdzTable() {
		try
		{
			loadMenuFontSize();
		}
		catch(Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareHadzdzMenu", e);
		}
		
		String[] naslovArray;

		// The number of rows follows the array length, so adding a title to the resource adds a
		// row with no code change. An empty array produces no rows and no spacer.
		naslovArray = getResources().getStringArray(R.array.HadzdzNaslov);

		for (int idx = 0; idx < naslovArray.length; idx++) {

		ViewGroup menuRow = new TableRow(this);
		ViewGroup lineRow = new TableRow(this);
		View lineView = new View(this);
		lineView.setBackgroundResource(R.drawable.spaceline);
		lineView.setMinimumHeight(2);
					
		TextView menuItem = new TextView(this);
		menuItem.setText(naslovArray[idx]);
		menuItem.setClickable(true);
		menuItem.setTypeface(null, Typeface.BOLD);
		menuItem.setTextColor(Color.parseColor("#ffffff"));
		menuItem.setGravity(Gravity.LEFT);
		// openItem indexes the same array with this id, so the row order and the array order stay
		// aligned.
		menuItem.setId(idx);
		menuItem.setOnClickListener(itemClickListener);
		menuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
		menuItem.setWidth(0);
		menuItem.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()) * 5, 0,0,0);	
		menuRow.addView(menuItem);
		lineRow.addView(lineView);
		table.addView(menuRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		table.addView(lineRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
				
		// Na kraju liste dodati prazan red kao razmak do dna ekrana.
			if (idx == naslovArray.length-1) {
				// The spacer is added only on the final index, so it always sits below the last
				// title.
				ViewGroup emptyRow = new TableRow(this);
				View emptyLineView = new View(this); 
				emptyLineView.setMinimumHeight(20);
				emptyRow.addView(emptyLineView);
				table.addView(emptyRow, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));	
			}
		}
	}
	
	/**
	 * The id must be a valid index into HadzdzNaslov. An out-of-range value throws an
	 * ArrayIndexOutOfBoundsException, which the click listener catches and logs.
	 */
	public void openItem(int id) {
	
		String[] naslovArray;

		naslovArray = getResources().getStringArray(R.array.HadzdzNaslov);
		String item = naslovArray[id];
		// "Napomene i greške (Hadžž/Umra)" vodi na stranicu s greškama.
			
		if (item.equals("Napomene i greške (Hadžž/Umra)")) {
			// Only an exact text match opens HadzdzPogreske, so renaming that title in the
			// resources sends it to HadzdzIndication instead.
			Intent intent = new Intent(this, HadzdzPogreske.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			this.finish();
			this.startActivity(intent);
		}
		else {
			Intent intent = new Intent(this, HadzdzIndication.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setType("text/plain");
			// HadzdzIndication reads the index back from "NaslovID" and uses it for both its title
			// array and its text array.
			intent.putExtra("NaslovID", id);

			this.finish();
			this.startActivity(intent);
		}
	}
	
	/**
	 * Reads "pref_Hadzdz_meni_size" from the "postavke" preferences and maps it to a pixel size by
	 * its position in MenuFontSizeValues.
	 */
	public void loadMenuFontSize() {
		String mSize = "";
		// The current size is captured first, so an unmatched value leaves it unchanged. On first
		// use that is 30, and after an earlier match it is the earlier size.
		int defaultSize = menuTextSize;
		SharedPreferences sp = getSharedPreferences("postavke", MODE_PRIVATE);
		try { mSize = sp.getString("pref_Hadzdz_meni_size", ""); }
		catch (Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_Hadzdz_meni_size" , e);
		}
		String[] menuFontSizeValues = getResources().getStringArray(R.array.MenuFontSizeValues);

		try {
			// The position picks the size: index 0 gives 20 px, index 7 gives 100 px and index 10
			// gives 160 px. An empty saved value matches only if an array entry is itself empty.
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
				menuTextSize = defaultSize;
			}
		}
		catch (Exception e) {
			// An array shorter than the highest index tested throws here before any assignment,
			// which also keeps the previous size.
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadzdz Meni" , e);
		}
	}
	  
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// The two ids only add a log line; DrawerHelper handles every item using the drawer
		// layout.
		int id = item.getItemId();

		if (id == R.id.nav_info || id == R.id.nav_preporuci) {
			System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'hadzdz_layout/meni' <<<<<<<<<<<<<<<<<<<<");
		}

		return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
	}
}
