/*
 * Lets the user type a recommendation and hand it to another app through a plain-text ACTION_SEND
 * intent. onCreate sets the layout, registers a back handler and calls initViews, which prepares
 * the drawer and wires the send button; each step reports its own failure with a toast. Sending
 * disables the text field, and onResume enables it again when the screen comes back to the front.
 * Choosing this screen's own drawer entry is handled here without leaving; other entries go to
 * DrawerHelper.
 */
package velvotor.prirucnik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

public class Preporuci extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.preporuci);
		System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'preporuci' >>>>>>>>>>>>>>>>>>>");

		
		getOnBackPressedDispatcher().addCallback(this, 
				new OnBackPressedCallback(true) {

					@Override
					public void handleOnBackPressed() {
					    DrawerLayout drawer = findViewById(R.id.drawer_layout);
						if (drawer!=null && drawer.isDrawerOpen(GravityCompat.START)) {
					        drawer.closeDrawer(GravityCompat.START);
						}
						else if(findViewById(R.id.preporuci_Layout) == null) {
							setContentView(R.layout.preporuci);
							System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'preporuci' >>>>>>>>>>>>>>>>>>>");
							initViews();
						}
						else {
							// Otherwise back goes to IP_Main with CLEAR_TOP and finishes this
							// activity.
							Intent i = new Intent(Preporuci.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							finish();
							startActivity(i);
							System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'preporuci' <<<<<<<<<<<<<<<<<<<<");
						}

					}
				});

		initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // po povratku se poslana poruka opet može uređivati
        View poruka = findViewById(R.id.sms_content);
        // The null check covers content without sms_content, where there is nothing to re-enable.
        if (poruka != null) poruka.setEnabled(true);
    }
    
    private void initViews() {
		try {
			DrawerHelper.prepareDrawer(Preporuci.this);
		} catch (Exception e2) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR Preporuci try  prepareDrawer()", e2);
			Toast.makeText(Preporuci.this, "Greška PR-3.", Toast.LENGTH_LONG).show();
		}

		try {
			// If the send button is missing, attaching its listener throws. That is caught here
			// and shown as a toast, and the screen stays open without a working button.
			setupSendButton();
		} catch (Exception e2) {
			Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   handleSendButton()", e2);
			Toast.makeText(Preporuci.this, "Greška PR2.", Toast.LENGTH_LONG).show();
		}
    }
    public void setupSendButton() {
        // Enable to get content and send
        final EditText messageField = findViewById(R.id.sms_content);
        final Button send = findViewById(R.id.sms_send_message);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty treats both null and zero-length text as empty, so a blank field only
                // shows a toast and sends nothing. Text made only of spaces still counts as
                // content.
                if(TextUtils.isEmpty(messageField.getText())) {
                    Toast.makeText(Preporuci.this, "Molim unesite tekst poruke.", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the field before the send screen appears keeps the text from being
                    // edited until this activity resumes.
                    messageField.setEnabled(false);
                    Intent preporukaIntent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // No target component is set, so the system picks a handler for ACTION_SEND
                    // with type text/plain and the message in EXTRA_TEXT.
                    preporukaIntent.setAction(Intent.ACTION_SEND);
                    preporukaIntent.putExtra(Intent.EXTRA_TEXT, messageField.getText().toString());
                    preporukaIntent.setType("text/plain");
                    startActivity(preporukaIntent);

                    System.out.println("--------- Poslana preporuka ---------");
                    System.out.println("Preporuka: '" + messageField.getText().toString() + "'");
                    System.out.println("----------------------------------------");
                }
            }
        });
    }
    
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
	    
		int id = item.getItemId();
		if (id == R.id.nav_preporuci) {
		    System.out.println("===========>>> Već smo tu.");
			// Returning true without delegating leaves this screen as it is when its own entry is
			// picked. nav_info only adds an end log before falling through to DrawerHelper.
			return true;
		} else if (id == R.id.nav_info) {
		    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'preporuci' <<<<<<<<<<<<<<<<<<<<");
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		return DrawerHelper.handleNavigationItem(this, item, drawer);
	}
	
    

}
