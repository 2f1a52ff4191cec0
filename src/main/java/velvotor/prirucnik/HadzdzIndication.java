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

	public int textSize = 30;

	private void loadContent() {
		int eingabe = 1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eingabe = extras.getInt("NaslovID");
		} else {
			System.out.println(">>>>>>>>>>>>>>>>>>> ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    HadzdzIndication Greška HI-1");
			Toast.makeText(this, "Greška HI-1", Toast.LENGTH_SHORT).show();
		}

		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of Hadžž 'Naslov " + (eingabe + 1) + "' >>>>>>>>>>>>>>>>>>>");

		// --- Drawer Setup ---
		try { DrawerHelper.prepareDrawer(this); }
		catch (Exception e) {
			Log.e("prepareDrawer()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  HadzdzIndication prepareDrawer", e);
			Toast.makeText(this, "Greška HI-2.", Toast.LENGTH_LONG).show();
		}

		try { showNaslov(eingabe); }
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

	void showNaslov(int eingabe) {
		String[] Hadzdz_Naslove_Array = getResources().getStringArray(R.array.HadzdzNaslov);
		String[] Hadzdz_Texte_Array = getResources().getStringArray(R.array.HadzdzText);

		// ******** PODEŠAVANJE IZGLEDA TEXTA *******************************************************************
		// Veličina naslova i teksta uzima se iz postavki.
		applyTextSizes();

		TextView txvChapter = findViewById(R.id.hadzdz_x_naslov);
		txvChapter.setText(Hadzdz_Naslove_Array[eingabe]);
		TextView tv = findViewById(R.id.hadzdz_x_text);
		tv.setText(Html.fromHtml(Hadzdz_Texte_Array[eingabe], Html.FROM_HTML_MODE_COMPACT));
	}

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
			// nrz = naslov, nraz = tekst
			int nrz = textSize; int nraz = textSize;

			if(tSize.equals(textSizeValues[0])) { nraz = 20; }	// 20
			else if(tSize.equals(textSizeValues[1])) { nraz = 30; }	// 30
			else if(tSize.equals(textSizeValues[2])) { nraz = 40; }	// 40
			else if(tSize.equals(textSizeValues[3])) { nraz = 50; }	// 50
			else if(tSize.equals(textSizeValues[4])) { nraz = 60; }	// 60
			else if(tSize.equals(textSizeValues[5])) { nraz = 70; }	// 70
			else if(tSize.equals(textSizeValues[6])) { nraz = 80; }	// 80
			else if(tSize.equals(textSizeValues[7])) { nraz = 100; }	// 100
			else if(tSize.equals(textSizeValues[8])) { nraz = 120; }	// 120
			else if(tSize.equals(textSizeValues[9])) { nraz = 140; }	// 140
			else if(tSize.equals(textSizeValues[10])) { nraz = 160; }	// 160

			if(nSize.equals(naslovSizeValues[0])) { nrz = 20; }	// 20
			else if(nSize.equals(naslovSizeValues[1])) { nrz = 30; }	// 30
			else if(nSize.equals(naslovSizeValues[2])) { nrz = 40; }	// 40
			else if(nSize.equals(naslovSizeValues[3])) { nrz = 50; }	// 50
			else if(nSize.equals(naslovSizeValues[4])) { nrz = 60; }	// 60
			else if(nSize.equals(naslovSizeValues[5])) { nrz = 70; }	// 70
			else if(nSize.equals(naslovSizeValues[6])) { nrz = 80; }	// 80
			else if(nSize.equals(naslovSizeValues[7])) { nrz = 100; }	// 100
			else if(nSize.equals(naslovSizeValues[8])) { nrz = 120; }	// 120
			else if(nSize.equals(naslovSizeValues[9])) { nrz = 140; }	// 140
			else if(nSize.equals(naslovSizeValues[10])) { nrz = 160; }	// 160

			TextView nrzTW = this.findViewById(R.id.hadzdz_x_naslov);
			nrzTW.setTextSize(TypedValue.COMPLEX_UNIT_PX, nrz);
			TextView thisTranslID = this.findViewById(R.id.hadzdz_x_text);
			thisTranslID.setTextSize(TypedValue.COMPLEX_UNIT_PX, nraz);

			// JUSTIFICATION MODE START
			// This is available since Android 8.0, so we need this check
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				thisTranslID.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
			}
			// JUSTIFICATION MODE END
		}
		catch (Exception e) {
			Log.e( null , "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare Hadzdz" , e);
		}
	}
  
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.nav_info || id == R.id.nav_preporuci) {
			System.out.println("<<<<<<<<<<<<<<<<<<<< END of Hadžž 'Naslov X' <<<<<<<<<<<<<<<<<<<<");
		}

		return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
	}
}
