/*
 * Shows a fixed page from the o_nama layout with the navigation drawer and a way to open
 * Preporuci. onCreate sets the layout, registers a back handler and prepares the drawer, reporting
 * a failure with a toast. Choosing this screen's own drawer entry is handled here without leaving;
 * every other entry goes to DrawerHelper.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class O_Nama extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.o_nama);
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'O_Nama' >>>>>>>>>>>>>>>>>>>");


		getOnBackPressedDispatcher().addCallback(this, 
				new OnBackPressedCallback(true) {
					
					@Override
					public void handleOnBackPressed() {
					    DrawerLayout drawer = findViewById(R.id.drawer_layout);
						if (drawer!=null && drawer.isDrawerOpen(GravityCompat.START)) {
					        drawer.closeDrawer(GravityCompat.START);
						}
						else if (findViewById(R.id.O_nama_Layout) == null) {
							setContentView(R.layout.o_nama);
							try {
								DrawerHelper.prepareDrawer(O_Nama.this);
								System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'O_Nama' >>>>>>>>>>>>>>>>>>>");
							} catch (Exception e) {
								Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR O_Nama handleOnBackPressed() prepareDrawer()",e);
							}
						}
						else {
							// Otherwise back opens IP_Main with CLEAR_TOP and finishes this page.
							Intent i = new Intent(O_Nama.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							finish();
							startActivity(i);
							System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'O_Nama' <<<<<<<<<<<<<<<<<<<<");
						}
					}
				});
	
		try {
			DrawerHelper.prepareDrawer(O_Nama.this);
		} catch (Exception e2) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  O_Nama try prepareDrawer()",e2);
			Toast.makeText(O_Nama.this, "Greška ON-1.", Toast.LENGTH_LONG).show();
		}
    }
    
    
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.nav_info) {
		    // Već smo tu
		    System.out.println("===========>>> Već smo tu.");
			// Returning true without calling DrawerHelper keeps this screen in place when its own
			// drawer entry is chosen.
			return true;
		} else if (id == R.id.nav_preporuci) {
		    // nav_preporuci only logs the end marker here, then falls through to DrawerHelper like
		    // the other entries.
		    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'O_Nama' <<<<<<<<<<<<<<<<<<<<");
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		return DrawerHelper.handleNavigationItem(this, item, drawer);
	}

    /**
     * Its View parameter matches the click-handler signature. finish runs before startActivity, so
     * this page is not left beneath Preporuci.
     */
    public void preporuci(View view) {
		Intent preporuciIntent = new Intent(O_Nama.this, Preporuci.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(preporuciIntent);
        System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'O_Nama' <<<<<<<<<<<<<<<<<<<<");
    } 
}
