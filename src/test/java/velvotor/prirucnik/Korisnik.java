/*
 * Helpers that let tests act as a user: launch the main activity, click a view and follow the
 * intent it started, press back, and read text. The navigation helpers chain together: stavka
 * finds and clicks a row through klik, and otvoreno takes the started intent and builds the target
 * activity from it, so extras reach the next screen.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.robolectric.Robolectric;

/** Pomoć za testove: radi ono što korisnik radi (otvara, klikće, čita ekran, vraća se). */
class Korisnik {

    static IP_Main pokreni() {
        return Robolectric.buildActivity(IP_Main.class).setup().get();
    }

    static <T extends Activity> T otvoreno(Activity a, Class<T> cilj) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity can be followed only once. If nothing was started, i is null and the next line
        // throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cilj.getName(), i.getComponent().getClassName());
        // The target is created from the captured intent with full lifecycle setup, so it sees the
        // extras the previous screen put in.
        return Robolectric.buildActivity(cilj, i).setup().get();
    }

    static <T extends Activity> T klik(Activity a, View v, Class<T> cilj) {
        v.performClick();
        return otvoreno(a, cilj);
    }

    /** Klik na i-tu stavku (0-based) menija koji aktivnost gradi u tabeli. */
    static <T extends Activity> T stavka(Activity a, int tabela, int i, Class<T> cilj) {
        return klik(a, stavka(a, tabela, i), cilj);
    }

    static TextView stavka(Activity a, int tabela, int i) {
        // The lookup is limited to the table, so rows can use an id equal to their index without
        // clashing with other views.
        return a.findViewById(tabela).findViewById(i);
    }

    static <T extends Activity> T nazad(ComponentActivity a, Class<T> cilj) {
        // Back must start cilj explicitly; a screen that only finishes fails in otvoreno.
        a.getOnBackPressedDispatcher().onBackPressed();
        return otvoreno(a, cilj);
    }

    static String tekst(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
