/*
 * Wires a navigation drawer onto an activity and routes its menu choices. prepareDrawer looks up
 * the toolbar, drawer and navigation view by id, so the activity's layout must already be set. The
 * activity then passes each selection to handleNavigationItem, which opens another screen or shows
 * settings, then closes the drawer.
 */
package navigation;

import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import velvotor.prirucnik.O_Nama;
import velvotor.prirucnik.Preporuci;
import velvotor.prirucnik.R;
import velvotor.prirucnik.settings.SettingsFragment;

public class DrawerHelper {

    // toolbar postaje action bar, ikona na njemu otvara meni, a aktivnost obrađuje stavke menija
    public static void prepareDrawer(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar icon. As a drawer listener it keeps the icon in step with
        // opening and closing, and syncState matches it to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.nav_open, R.string.nav_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // The activity must implement OnNavigationItemSelectedListener, or this cast throws
        // ClassCastException.
        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) activity);
    }

    public static boolean handleNavigationItem(AppCompatActivity activity, MenuItem item, DrawerLayout drawer) {
        int id = item.getItemId();
        if (id == R.id.nav_info) {
            open(activity, O_Nama.class);
        } else if (id == R.id.nav_preporuci) {
            open(activity, Preporuci.class);
        } else if (id == R.id.nav_postavke) {
            // postavke zamjenjuju sadržaj ekrana; Back ga vraća
            System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'postavke' >>>>>>>>>>>>>>>>>>>");
            ((ViewGroup) activity.findViewById(android.R.id.content)).removeAllViews();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
        // A null drawer skips closing; the item is still handled.
        if (drawer != null) drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, even for an unknown id.
        return true;
    }

    private static void open(AppCompatActivity activity, Class<?> target) {
        // The current activity is finished before the target starts, so Back does not return to
        // it.
        Intent intent = new Intent(activity, target).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(intent);
    }
}
