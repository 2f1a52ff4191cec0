/*
 * Starts the main activity under Robolectric outside a test suite and prints what it shows. main
 * runs this class through JUnitCore and turns success into exit code 0 or 1. The single test
 * launches IP_Main, then prints the menu titles, the site info text and the title of any dialog
 * opened at start.
 */
package velvotor.prirucnik;

import android.app.AlertDialog;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Pokretanje aplikacije: Robolectric (domaćin) otvara IP_Main kao launcher i ispisuje šta ekran pokazuje. Nije test. */
@RunWith(RobolectricTestRunner.class)
public class Pokreni {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Pokreni.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void pokreni() {
        IP_Main main = Robolectric.buildActivity(IP_Main.class).setup().get();
        TableLayout meni = main.findViewById(R.id.MainMenu_Layout);
        System.out.println("==== Velvotor Priručnik: glavni meni ====");
        // Steps by 2, printing the first cell of rows 0, 2, 4 and so on.
        for (int i = 0; i < meni.getChildCount(); i += 2)
            System.out.println(" * " + ((TextView) ((TableRow) meni.getChildAt(i)).getChildAt(0)).getText());
        System.out.println(" (" + ((TextView) main.findViewById(R.id.siteInfo)).getText() + ")");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A start may or may not open a dialog, so the null case prints nothing.
        if (dialog != null) System.out.println("==== Dijalog: " + shadowOf(dialog).getTitle() + " ====");
    }
}
