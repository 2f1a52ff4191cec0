/*
 * Covers the Quran list and the sura screen: list contents, the three display modes, the last-read
 * bookmark, notes, and the dark background and bold text options. kuran writes pref_kuran_view
 * before opening the list from main menu item 3. The tests show "0" for Bosnian only, "1" for
 * Arabic only and "2" for both. meni picks context menu options by title, so titles must match the
 * screen's menu text exactly.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static velvotor.prirucnik.Korisnik.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class KuranTest {

    /**
     * Reads rows by child position, unlike stavka, which uses view ids. Rows 0 and 1 are the
     * last-read line and the mode notice.
     */
    private static String red(Kuran k, int i) {
        return ((TextView) ((TableRow) ((TableLayout) k.findViewById(R.id.Kuran_Layout)).getChildAt(i)).getChildAt(0)).getText().toString();
    }

    private static Kuran kuran(String pogled) {
        IP_Main main = pokreni();
        // Written after main starts but before the list opens, so the list and sura screens read
        // the new mode.
        main.getSharedPreferences("postavke", Context.MODE_PRIVATE).edit().putString("pref_kuran_view", pogled).commit();
        return stavka(main, R.id.MainMenu_Layout, 3, Kuran.class);
    }

    private static void meni(KuranSuraIndication s, String stavka) {
        // The fake item carries only a title, so the screen must pick its action from the title
        // text. A return of true means it handled the item.
        assertTrue(s.onContextItemSelected(new RoboMenuItem().setTitle(stavka)));
    }

    @Test
    public void listaIBosanskiTekstSure() {
        Kuran k = kuran("0");
        assertEquals("Zadnje čitano: <nema zabilješke>", red(k, 0));
        assertTrue(red(k, 1).startsWith("Arapski sadržaj Kur`ana je deaktiviran"));
        // Sura rows have ids 0 to 113 for suras 1 to 114, and id 114 is the notes entry.
        assertEquals("1. El-Fatiha", stavka(k, R.id.Kuran_Layout, 0).getText().toString());
        assertEquals("114. En-Nas", stavka(k, R.id.Kuran_Layout, 113).getText().toString());
        assertEquals("Napomene", stavka(k, R.id.Kuran_Layout, 114).getText().toString());

        // Index 17 is sura 18.
        KuranSuraIndication s = stavka(k, R.id.Kuran_Layout, 17, KuranSuraIndication.class);
        assertEquals("18. El-Kehf\n(110 ajeta)", tekst(s, R.id.kuran_sura_x_naslov));
        assertEquals("Kur'an Sura 18 (110 ajeta)", s.getSupportActionBar().getTitle().toString());
        assertTrue(tekst(s, R.id.ba_kuran_sura_x_text).contains("Objavljena je u Mekki i ima 110 ajeta."));
        // Back from the sura goes to the list, and back from the list goes to the main activity.
        nazad(nazad(s, Kuran.class), IP_Main.class);
    }

    /** Arapski tekst je u fontu Amiri iz assets. */
    private static boolean amiri(TextView t) {
        // Checks the font file name the typeface was built from, through its Robolectric shadow.
        return ((org.robolectric.shadows.ShadowTypeface) org.robolectric.shadow.api.Shadow.extract(t.getTypeface()))
                .getFontDescription().getFamilyName().contains("amiri-regular.ttf");
    }

    @Test
    public void arapskiIObaPogleda() {
        Kuran k = kuran("1");
        assertTrue(red(k, 1).startsWith("Bosanski prevod Kur`ana je deaktiviran"));
        KuranSuraIndication s = stavka(k, R.id.Kuran_Layout, 1, KuranSuraIndication.class);
        assertEquals("سورة البقرة", tekst(s, R.id.ba_kuran_sura_x_text));
        assertTrue(amiri(s.findViewById(R.id.ba_kuran_sura_x_text)));

        // Mode "2" puts the Bosnian text in the ba view and the Arabic text in the ar view.
        s = stavka(kuran("2"), R.id.Kuran_Layout, 1, KuranSuraIndication.class);
        assertTrue(tekst(s, R.id.ba_kuran_sura_x_text).contains("El-Bekare"));
        assertEquals("سورة البقرة", tekst(s, R.id.ar_kuran_sura_x_text));
        assertTrue(amiri(s.findViewById(R.id.ar_kuran_sura_x_text)));
    }

    @Test
    public void zadnjeProcitanAjetSeBiljeziIPrikazuje() {
        // Index 35 is sura 36, which the picker reports as having 83 ayat.
        KuranSuraIndication s = stavka(kuran("0"), R.id.Kuran_Layout, 35, KuranSuraIndication.class);
        meni(s, "* Zabilježi zadnje pročitan ajet");
        AjetPicker p = otvoreno(s, AjetPicker.class);
        assertTrue(tekst(p, R.id.NumberAjetPickerInfoText).contains("iz 83 ajeta"));
        NumberPicker np = p.findViewById(R.id.np);
        // The picker's maximum equals the sura's ayat count.
        assertEquals(83, np.getMaxValue());
        np.setValue(12);
        p.findViewById(R.id.button).performClick();
        // After 12 is saved, back from the picker reaches the list, whose first row then shows
        // sura 36 and ayah 12.
        Kuran k = nazad(p, Kuran.class);
        assertEquals("Zadnje čitano: Sure '36'  Ajet '12'", red(k, 0));
    }

    @Test
    public void napomene() {
        KuranSuraIndication s = stavka(kuran("0"), R.id.Kuran_Layout, 0, KuranSuraIndication.class);
        // Notes open in the same activity, replacing the title, the text and the action bar title.
        meni(s, "* NAPOMENE (*)");
        assertEquals("Napomene", tekst(s, R.id.kuran_sura_x_naslov));
        assertTrue(tekst(s, R.id.ba_kuran_sura_x_text).startsWith("Napomene"));
        assertEquals("Kur'an - Napomene", s.getSupportActionBar().getTitle().toString());
    }

    private static boolean debelo(TextView t) {
        // A missing typeface counts as not bold.
        return t.getTypeface() != null && (t.getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0;
    }

    @Test
    public void tamnaPozadinaIDebljinaSlova() {
        KuranSuraIndication s = stavka(kuran("0"), R.id.Kuran_Layout, 111, KuranSuraIndication.class);
        // The default background is opaque white.
        assertEquals(0xffffffff, ((ColorDrawable) s.findViewById(R.id.kuran_sura_x_layout).getBackground()).getColor());
        meni(s, "* Podesi tamnu pozadinu");
        // Choosing the dark background starts a new sura screen for the same sura 112, now with an
        // opaque black background.
        KuranSuraIndication tamna = otvoreno(s, KuranSuraIndication.class);
        assertEquals(0xff000000, ((ColorDrawable) tamna.findViewById(R.id.kuran_sura_x_layout).getBackground()).getColor());
        assertEquals("112. El-Ihlas\n(4 ajeta)", tekst(tamna, R.id.kuran_sura_x_naslov));

        // Text is bold by default here; the weight option then changes it in place, without
        // starting a new activity.
        assertTrue(debelo(tamna.findViewById(R.id.ba_kuran_sura_x_text)));
        meni(tamna, "* Podesi slova normalne debljine");
        assertFalse(debelo(tamna.findViewById(R.id.ba_kuran_sura_x_text)));
    }
}
