/*
 * Walks each text section from the main menu to its list, one item and back, checking titles, text
 * and text size. sekcija does this for sections with the common list-and-item layout, given the
 * main menu index, the list and item classes, the view ids and a text excerpt. The other tests
 * cover lists that mix in extra entries or open sub-lists.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvotor.prirucnik.Korisnik.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TekstoviTest {

    /** IP_Main → lista (naslovi iz niza) → tekst stavke (naslov, tekst, veličina iz postavki) → nazad na listu → nazad na IP_Main. */
    private <L extends AppCompatActivity, X extends AppCompatActivity> X sekcija(int meni, Class<L> lista, int tabela, int naslovi,
            int i, Class<X> tekst, int naslovId, int tekstId, String dioTeksta) {
        // Each call opens the list from a fresh main activity.
        L l = stavka(pokreni(), R.id.MainMenu_Layout, meni, lista);
        String[] n = l.getResources().getStringArray(naslovi);
        // Row k must show title k of the array, so row ids follow array order.
        for (int k = 0; k < n.length; k++) assertEquals(n[k], stavka(l, tabela, k).getText().toString());
        X x = stavka(l, tabela, i, tekst);
        // The item's title comes from the same array entry as the row that was clicked.
        assertEquals(n[i], tekst(x, naslovId));
        assertTrue(tekst(x, tekstId), tekst(x, tekstId).contains(dioTeksta));
        // prvi start (160 dpi) postavlja sekcijama veličinu "0" = 20 px
        assertEquals(20f, ((TextView) x.findViewById(tekstId)).getTextSize(), 0.1);
        // Back must go from the item to the list, then from the list to IP_Main.
        nazad(nazad(x, lista), IP_Main.class);
        return x;
    }

    @Test
    public void zbirkaDova() {
        sekcija(0, ZbirkaDova.class, R.id.dove_layout, R.array.DoveNaslov, 3, DovaIndication.class,
                R.id.dova_x_naslov, R.id.dova_x_text, "Bismikellahumme emutu ve ahja.");
    }

    @Test
    public void namazi() {
        sekcija(1, Namazi.class, R.id.Namazi_Layout, R.array.NamaziNaslov, 1, NamazIndication.class,
                R.id.namaz_x_naslov, R.id.namaz_x_text, "2 rekata sunneta");
    }

    @Test
    public void sure() {
        sekcija(4, Sure.class, R.id.Sure_Layout, R.array.SureNaslov, 3, SureIndication.class,
                R.id.sure_x_naslov, R.id.sure_x_text, "Allahovoj jednoći");
    }

    @Test
    public void muhammed() {
        sekcija(5, Muhammed.class, R.id.Muhammed_Layout, R.array.MuhammedNaslov, 3, MuhammedIndication.class,
                R.id.muhammed_x_naslov, R.id.muhammed_x_text, "622.");
    }

    @Test
    public void hadzdzINapomeneIGreske() {
        // Index 2 opens a Hadzdz item, while index 6 of the same list opens the list of mistakes
        // instead.
        sekcija(6, Hadzdz.class, R.id.Hadzdz_Layout, R.array.HadzdzNaslov, 2, HadzdzIndication.class,
                R.id.hadzdz_x_naslov, R.id.hadzdz_x_text, "sedam puta");
        Hadzdz lista = stavka(pokreni(), R.id.MainMenu_Layout, 6, Hadzdz.class);
        // The mistakes list reuses Hadzdz_Layout and the hadzdz_x_* ids.
        HadzdzPogreske pogreske = stavka(lista, R.id.Hadzdz_Layout, 6, HadzdzPogreske.class);
        HadzdzPogreskeIndication x = stavka(pogreske, R.id.Hadzdz_Layout, 1, HadzdzPogreskeIndication.class);
        assertEquals("Greške pri tavafu", tekst(x, R.id.hadzdz_x_naslov));
        assertTrue(tekst(x, R.id.hadzdz_x_text).startsWith("Tavaf bez abdesta"));
    }

    @Test
    public void islamOpcenitoIPosljednjaTema() {
        IslamOpcenito lista = stavka(pokreni(), R.id.MainMenu_Layout, 8, IslamOpcenito.class);
        assertEquals("Iman", stavka(lista, R.id.IslamOpcenito_Layout, 0).getText().toString());
        // Index 9 is the last topic.
        IslamOpcenitoIndication x = stavka(lista, R.id.IslamOpcenito_Layout, 9, IslamOpcenitoIndication.class);
        assertEquals("Sunnet", tekst(x, R.id.opcenito_x_naslov));
        assertTrue(tekst(x, R.id.opcenito_x_text).startsWith("Sunnet su riječi"));
        nazad(nazad(x, IslamOpcenito.class), IP_Main.class);
    }

    @Test
    public void hadisiIBuharijevaZbirka() {
        Hadisi lista = stavka(pokreni(), R.id.MainMenu_Layout, 2, Hadisi.class);
        // Row ids match the numbered titles from 1 upward, so id 4 is "4. …" and id 43 is "43. …".
        // Id 0 opens BuhariHadisi instead.
        assertEquals("43. Kraj djela", stavka(lista, R.id.Hadisi_layout, 43).getText().toString());
        HadisIndication h = stavka(lista, R.id.Hadisi_layout, 4, HadisIndication.class);
        assertEquals("4. Čistoća", tekst(h, R.id.hadis_x_naslov));
        assertEquals("Čistoća je pola vjere.", tekst(h, R.id.hadis_x_text));
        lista = nazad(h, Hadisi.class);

        BuhariHadisi buhari = stavka(lista, R.id.Hadisi_layout, 0, BuhariHadisi.class);
        assertEquals("1. Knjiga: Objava", stavka(buhari, R.id.Hadisi_layout, 0).getText().toString());
        // Id 12 is book 13.
        BuhariHadisIndication b = stavka(buhari, R.id.Hadisi_layout, 12, BuhariHadisIndication.class);
        assertEquals("13. Knjiga: Pokajanje", tekst(b, R.id.hadis_x_naslov));
        assertTrue(tekst(b, R.id.hadis_x_text).contains("pokajanju svoga roba"));
        // Back from a book goes to BuhariHadisi, and back from there to Hadisi.
        nazad(nazad(b, BuhariHadisi.class), Hadisi.class);
    }

    @Test
    public void bajramskaCestitkaSeSaljeKaoTekst() {
        BajramskeCestitke b = stavka(pokreni(), R.id.MainMenu_Layout, 7, BajramskeCestitke.class);
        assertEquals("Bajram šerif mubarek olsun", stavka(b, R.id.Bajram_SMS_Layout, 0).getText().toString());
        // Clicking a greeting copies its text into the message field rather than opening a screen.
        stavka(b, R.id.Bajram_SMS_Layout, 2).performClick();
        assertTrue(tekst(b, R.id.bajram_sms_content).startsWith("Dragi prijatelju"));
        b.findViewById(R.id.bajram_sms_send).performClick();
        Intent posalji = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, posalji.getAction());
        assertEquals("text/plain", posalji.getType());
        // trim allows for whitespace around the greeting in the sent text.
        assertEquals("Dragi prijatelju, sretan ti Bajram! Neka ti Allah podari zdravlje i radost.",
                posalji.getStringExtra(Intent.EXTRA_TEXT).trim());
    }
}
