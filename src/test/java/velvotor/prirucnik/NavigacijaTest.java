/*
 * Checks the navigation drawer and settings shared by the app's screens. Screens are either built
 * directly or reached through drawer items with meni, and settings replace the screen content with
 * a fragment that the fragment helper looks up. Opening and closing the drawer are animated, so
 * animiraj advances frames until the drawer's state settles. The settings tests open every
 * section, compare its preference keys, change a value, and confirm that back restores the screen
 * with the change applied.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvotor.prirucnik.Korisnik.*;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velvotor.prirucnik.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class NavigacijaTest {

    /**
     * Runs 100 frames of 16 ms, about 1.6 s, which lets the drawer settle: computeScroll moves the
     * drawer and idleFor runs the posted frame callbacks.
     */
    private static void animiraj(DrawerLayout d) {
        for (int i = 0; i < 100; i++) {
            d.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void meni(AppCompatActivity a, int stavka) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Runs the menu item's action as a tap would, so the screen's navigation listener handles
        // it.
        nav.getMenu().performIdentifierAction(stavka, 0);
    }

    private static Fragment fragment(AppCompatActivity a) {
        // Pending transactions run first, so a fragment that was just committed can be found.
        // Settings are expected in android.R.id.content.
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void ikonaOtvaraMeniNaSvakomEkranuABackGaZatvara() {
        // Every screen is built with an "x" extra of 0, so screens that read an index from their
        // intent have one.
        Class<?>[] ekrani = {IP_Main.class, ZbirkaDova.class, DovaIndication.class, Namazi.class, NamazIndication.class,
                Hadisi.class, HadisIndication.class, BuhariHadisi.class, BuhariHadisIndication.class, Kuran.class,
                KuranSuraIndication.class, Sure.class, SureIndication.class, Muhammed.class, MuhammedIndication.class,
                Hadzdz.class, HadzdzIndication.class, HadzdzPogreske.class, HadzdzPogreskeIndication.class,
                BajramskeCestitke.class, IslamOpcenito.class, IslamOpcenitoIndication.class, Vaktija.class,
                KiblaKompas.class, O_Nama.class, Preporuci.class};
        for (Class<?> c : ekrani) {
            @SuppressWarnings("unchecked")
            AppCompatActivity a = Robolectric.buildActivity((Class<AppCompatActivity>) c, new Intent().putExtra("x", 0)).setup().get();
            Toolbar t = a.findViewById(R.id.toolbar);
            ImageButton ikona = null;
            // The navigation icon is taken as an ImageButton child of the toolbar, and the last
            // one found is used. If there is none, the click below throws.
            for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) ikona = (ImageButton) t.getChildAt(i);
            ikona.performClick();
            DrawerLayout d = a.findViewById(R.id.drawer_layout);
            animiraj(d);
            assertTrue(c.getSimpleName(), d.isDrawerOpen(GravityCompat.START));
            // Back must first close an open drawer rather than finish the activity; the three
            // assertions check this for each screen.
            a.getOnBackPressedDispatcher().onBackPressed();
            animiraj(d);
            assertFalse(c.getSimpleName(), d.isDrawerOpen(GravityCompat.START));
            assertFalse(c.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void oNamaIPreporuciIzMenija() {
        IP_Main main = pokreni();
        // Drawer items move between screens, starting from both the main activity and O_Nama.
        meni(main, R.id.nav_info);
        O_Nama o = otvoreno(main, O_Nama.class);
        meni(o, R.id.nav_preporuci);
        otvoreno(o, Preporuci.class);
    }

    @Test
    public void oNamaDugmePreporuci() {
        IP_Main main = pokreni();
        meni(main, R.id.nav_info);
        O_Nama o = otvoreno(main, O_Nama.class);
        View oNama = o.findViewById(R.id.O_nama_Layout);
        // In the first group, child 0 is the info text and child 1 is the view that opens
        // Preporuci.
        assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) oNama).getChildAt(0)).getChildAt(0)).getText().toString().startsWith("Velvotor Priručnik sadrži"));
        ((android.view.ViewGroup) ((android.view.ViewGroup) oNama).getChildAt(0)).getChildAt(1).performClick();
        otvoreno(o, Preporuci.class);
    }

    @Test
    public void preporukaTraziTekstPaGaSalje() {
        Preporuci p = Robolectric.buildActivity(Preporuci.class).setup().get();
        // Sending an empty message must show a toast and start no activity.
        p.findViewById(R.id.sms_send_message).performClick();
        assertEquals("Molim unesite tekst poruke.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());

        EditText poruka = p.findViewById(R.id.sms_content);
        poruka.setText("Preporučujem Velvotor Priručnik.");
        p.findViewById(R.id.sms_send_message).performClick();
        // After sending, the input is disabled and an ACTION_SEND intent carries the typed text.
        assertFalse(poruka.isEnabled());
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("Preporučujem Velvotor Priručnik.", i.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Collects the keys of direct children only, in order, so a nested group shows up as a single
     * key.
     */
    private static List<String> kljucevi(PreferenceGroup g) {
        List<String> k = new ArrayList<>();
        for (int i = 0; i < g.getPreferenceCount(); i++) k.add(g.getPreference(i).getKey());
        return k;
    }

    @Test
    public void postavkeSvakeSekcijeIPovratak() {
        // Each row lists a section key, then the keys its sub-screen must show, in that order.
        String[][] sekcije = {
                {"postavke_meni_1_pocetna", "pref_main_meni_size"},
                {"postavke_meni_1_dove", "pref_dove_meni_size", "pref_dove_naslov_size", "pref_dove_text_size"},
                {"postavke_meni_1_namazi", "pref_namazi_meni_size", "pref_namazi_naslov_size", "pref_namazi_text_size"},
                {"postavke_meni_1_hadisi", "pref_hadisi_meni_size", "pref_hadisi_naslov_size", "pref_hadisi_text_size"},
                {"postavke_meni_1_kuran", "pref_kuran_sura_meni_size", "pref_kuran_sura_naslov_size", "pref_kuran_sura_text_size", "pref_kuran_view"},
                {"postavke_meni_1_sure", "pref_sure_meni_size", "pref_sure_naslov_size", "pref_sure_text_size"},
                {"postavke_meni_1_muhammed", "pref_muhammed_meni_size", "pref_muhammed_naslov_size", "pref_muhammed_text_size"},
                {"postavke_meni_1_bajramske_cestitke", "pref_BajramSMS_meni_size", "pref_BajramSMS_text_size"},
                {"postavke_meni_1_islam_opcenito", "pref_IslamOpcenito_meni_size", "pref_IslamOpcenito_naslov_size", "pref_IslamOpcenito_text_size"},
                {"postavke_meni_1_hadzdz", "pref_Hadzdz_meni_size", "pref_Hadzdz_naslov_size", "pref_Hadzdz_text_size"},
                {"postavke_meni_1_vaktija", "pref_vaktija_size"}};
        IP_Main main = pokreni();
        meni(main, R.id.nav_postavke);
        // Settings replace the main menu, so its table is gone while they are shown.
        assertNull(main.findViewById(R.id.MainMenu_Layout));
        SettingsFragment glavne = (SettingsFragment) fragment(main);
        assertEquals(11, glavne.getPreferenceScreen().getPreferenceCount());
        for (String[] s : sekcije) {
            glavne.findPreference(s[0]).performClick();
            PreferenceFragmentCompat pod = (PreferenceFragmentCompat) fragment(main);
            // Every sub-screen must write to the same "postavke" file the app reads.
            assertEquals(s[0], Arrays.asList(s).subList(1, s.length), kljucevi(pod.getPreferenceScreen()));
            assertEquals("postavke", pod.getPreferenceManager().getSharedPreferencesName());
            // Returns to the top-level list before the next section is opened.
            main.getSupportFragmentManager().popBackStackImmediate();
        }

        // veća slova glavnog menija, pa Back vraća glavni meni s tom veličinom
        glavne.findPreference("postavke_meni_1_pocetna").performClick();
        ListPreference velicina = ((PreferenceFragmentCompat) fragment(main)).findPreference("pref_main_meni_size");
        // At the default test density, the first start leaves the main menu size at "1", compared
        // with "6" at xxhdpi in IP_MainTest.
        assertEquals("1", velicina.getValue());
        velicina.setValue("6");
        assertEquals("6", main.getSharedPreferences("postavke", 0).getString("pref_main_meni_size", ""));
        main.getOnBackPressedDispatcher().onBackPressed();
        // With size "6", the main menu rows render at 80 px.
        assertEquals(80f, stavka(main, R.id.MainMenu_Layout, 0).getTextSize(), 0.1);
    }

    @Test
    public void backIzPostavkiVracaVaktijuIKompas() {
        // Back from settings must restore the activity's own content without finishing it; the
        // city label is checked to confirm this.
        Vaktija v = Robolectric.buildActivity(Vaktija.class).setup().get();
        meni(v, R.id.nav_postavke);
        v.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(v.isFinishing());
        assertEquals("SARAJEVO", tekst(v, R.id.grad_textview));

        // The permission is granted up front so the compass skips its permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        KiblaKompas k = Robolectric.buildActivity(KiblaKompas.class).setup().get();
        meni(k, R.id.nav_postavke);
        k.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(k.isFinishing());
        assertNotNull(k.findViewById(R.id.KompasView1));
    }

    @Test
    public void postavkaPrikazaKuranaMijenjaPrikaz() {
        IP_Main main = pokreni();
        meni(main, R.id.nav_postavke);
        ((SettingsFragment) fragment(main)).findPreference("postavke_meni_1_kuran").performClick();
        ((ListPreference) ((PreferenceFragmentCompat) fragment(main)).findPreference("pref_kuran_view")).setValue("1");
        // Mode "1", set through the preference screen, must apply when the Quran list opens next,
        // so sura 1 shows its Arabic text.
        main.getOnBackPressedDispatcher().onBackPressed();
        Kuran k = stavka(main, R.id.MainMenu_Layout, 3, Kuran.class);
        KuranSuraIndication s = stavka(k, R.id.Kuran_Layout, 0, KuranSuraIndication.class);
        assertEquals("سورة الفاتحة", tekst(s, R.id.ba_kuran_sura_x_text));
    }
}
