/*
 * Launches the main activity under Robolectric and checks its menu and the preference migration it
 * runs on start. Each test seeds SharedPreferences to look like a fresh install or an older stored
 * version, calls Korisnik.pokreni, then reads the title of the dialog shown at launch and the
 * values written to the "postavke" file. Robolectric gives every test a fresh application, so
 * preferences written in one test do not carry over to the next.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IP_MainTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Obtained before any test runs, yet it sees the activity's later writes because both sides
     * use the same "postavke" file name.
     */
    private final SharedPreferences postavke = app.getSharedPreferences("postavke", 0);

    /**
     * Returns the title of the most recently shown AlertDialog. Every test that calls it expects
     * launch to open one, and the title tells which migration branch ran.
     */
    private static String naslovDijaloga() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void glavniMeniPokazujeNasloveIOtvaraZbirkuDova() {
        IP_Main main = Korisnik.pokreni();
        String[] naslovi = main.getResources().getStringArray(R.array.MainMeniNaslov);
        // Fixing the count first means the loop below cannot pass on a shorter array.
        assertEquals(11, naslovi.length);
        // Menu rows are found by a view id equal to their 0-based index, so row i must show array
        // entry i.
        for (int i = 0; i < naslovi.length; i++)
            assertEquals(naslovi[i], Korisnik.stavka(main, R.id.MainMenu_Layout, i).getText().toString());
        // Index 0 must open ZbirkaDova; the helper fails if any other activity is started.
        Korisnik.stavka(main, R.id.MainMenu_Layout, 0, ZbirkaDova.class);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void prviStartPostavljaVelicinePremaEkranu() {
        Korisnik.pokreni();
        assertEquals("Prva instalacija - podešavanje", naslovDijaloga());
        assertEquals("6", postavke.getString("pref_main_meni_size", ""));
        assertEquals("5", postavke.getString("pref_hadisi_text_size", ""));
        assertEquals("6", postavke.getString("pref_vaktija_size", ""));
        assertEquals("0", postavke.getString("pref_kuran_view", ""));
        assertEquals(902, postavke.getInt("storedVersion", 0));
    }

    @Test
    public void staraVerzijaPrenosiZabiljeske() {
        // Older data lives in a separate "PREFERENCE" file with stored version 800. Start must
        // copy the reading bookmark and the city id into "postavke".
        app.getSharedPreferences("PREFERENCE", 0).edit().putInt("storedVersion", 800).putInt("readKuranSureID", 36)
                .putString("readKuranAjetID", "12").putInt("gradID", 57).commit();
        Korisnik.pokreni();
        assertEquals("Inicializacija postavki - podešavanje", naslovDijaloga());
        assertEquals(36, postavke.getInt("readKuranSureID", 0));
        assertEquals("12", postavke.getString("readKuranAjetID", ""));
        assertEquals(57, postavke.getInt("gradID", 0));
    }

    @Test
    public void nadogradnjaPrenosiPostavkeMuhammedIzSura() {
        // Stored version 900 triggers an upgrade. It copies the three pref_sure_* sizes into the
        // pref_muhammed_* keys and shifts gradID, here from 50 to 51.
        postavke.edit().putInt("storedVersion", 900).putInt("gradID", 50).putString("pref_sure_meni_size", "3")
                .putString("pref_sure_naslov_size", "4").putString("pref_sure_text_size", "5").commit();
        Korisnik.pokreni();
        assertEquals("Novo u verziji v9.0.2", naslovDijaloga());
        assertEquals("3", postavke.getString("pref_muhammed_meni_size", ""));
        assertEquals("4", postavke.getString("pref_muhammed_naslov_size", ""));
        assertEquals("5", postavke.getString("pref_muhammed_text_size", ""));
        assertEquals(51, postavke.getInt("gradID", 0));
        assertEquals(902, postavke.getInt("storedVersion", 0));
    }

    @Test
    public void nadogradnjaSaStarijeNaNovijuOd902MijenjaIdMjesta() {
        // Patches the installed versionCode to 903, so the app sees a newer build than the 902 the
        // other tests end on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 903;
        postavke.edit().putInt("storedVersion", 900).putInt("gradID", 90).commit();
        Korisnik.pokreni();
        // Starting from stored version 900, gradID 90 becomes 92.
        assertEquals(92, postavke.getInt("gradID", 0));

        // sa 902 na 903 su id-evi već novi
        postavke.edit().putInt("storedVersion", 902).commit();
        // The second launch already has stored version 902, and the id must stay 92, so the remap
        // is not applied twice.
        Korisnik.pokreni();
        assertEquals(92, postavke.getInt("gradID", 0));
    }
}
