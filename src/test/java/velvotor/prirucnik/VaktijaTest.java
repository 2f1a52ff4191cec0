/*
 * Robolectric tests for the Vaktija prayer-times screen and its home-screen widget. Expected times
 * are computed separately from the same CSV assets the app reads: a daily table plus monthly
 * per-location corrections, shifted by the Sarajevo daylight-saving offset. The results are then
 * compared with the rendered text. Tests drive the UI through clicks and dialogs and check the
 * "gradID" value in the "postavke" preferences. They also follow the widget's minute alarm, its
 * click intent and the boot and package-replaced broadcasts.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvotor.prirucnik.Korisnik.*;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class VaktijaTest {

    /**
     * POGLEDI and IMENA are index-aligned: entry i of each refers to the same prayer, in the same
     * order as the time columns in the tables.
     */
    private static final int[] POGLEDI = {R.id.zora_textview, R.id.izlazak_textview, R.id.podne_textview,
            R.id.ikindija_textview, R.id.aksam_textview, R.id.jacija_textview};
    private static final String[] IMENA = {"Zora", "Izlazak", "Podne", "Ikindija", "Akšam", "Jacija"};
    private final Context app = RuntimeEnvironment.getApplication();

    private String[] red(String asset, String pocetak) throws Exception {
        BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(asset)));
        // Returns the first line starting with the given prefix, split on commas; if no line
        // matches, the AssertionError fails the test and names the missing key and asset.
        for (String l; (l = r.readLine()) != null; ) if (l.startsWith(pocetak)) return l.split(",");
        throw new AssertionError(pocetak + " nije u " + asset);
    }

    /** Očekivano vrijeme iz tabele: korekcija mjesta i razlika stvarnog sata (Europe/Sarajevo) prema satu tabele (ljetno 31.03.-30.10.). */
    private String[] ocekivano(String asset, LocalDate d, int gradId) throws Exception {
        // Daily rows are keyed "DD,MM", so 27 October becomes "27,10". Columns 0 and 1 hold day
        // and month, then columns 2 to 13 hold hour/minute pairs for the six prayers.
        String[] t = red(asset, String.format("%02d,%02d", d.getDayOfMonth(), d.getMonthValue()));
        // Sarajevo (79) and Gänserndorf (555) get zero corrections. Other ids read their row from
        // the monthly popravkaMM asset, keyed "id,".
        String[] p = gradId == 79 || gradId == 555 ? new String[]{"", "", "0", "0", "0"}
                : red(String.format("popravka%02d", d.getMonthValue()), gradId + ",");
        // The table's clock is taken as summer time (UTC+2) from 31 March to 30 October inclusive,
        // otherwise UTC+1.
        boolean ljeto = !d.isBefore(LocalDate.of(d.getYear(), 3, 31)) && !d.isAfter(LocalDate.of(d.getYear(), 10, 30));
        // pomak is the real Sarajevo offset at noon, in hours, minus the table's offset. On 27
        // October 2030 the real offset is already +1 while ljeto is still true (+2), so pomak is
        // -1.
        int pomak = ZoneId.of("Europe/Sarajevo").getRules().getOffset(d.atTime(12, 0)).getTotalSeconds() / 3600 - (ljeto ? 2 : 1);
        String[] v = new String[6];
        for (int i = 0; i < 6; i++) {
            // Correction column 2 applies to Zora and Izlazak, column 3 to Podne, column 4 to the
            // last three. For example, table 06:05, correction 3 and pomak -1 give 5 + 3 + 5*60 =
            // 308 minutes, formatted as "05:08".
            int min = Integer.parseInt(t[3 + 2 * i]) + Integer.parseInt(p[i < 2 ? 2 : i == 2 ? 3 : 4])
                    + (Integer.parseInt(t[2 + 2 * i]) + pomak) * 60;
            v[i] = String.format("%02d:%02d", min / 60, min % 60);
        }
        return v;
    }

    private void provjeri(Vaktija v, String grad, LocalDate d, String[] vremena) {
        // The activity shows the date zero-padded as DD.MM.YYYY and each row as "Name: HH:MM h".
        assertEquals(grad, tekst(v, R.id.grad_textview));
        assertEquals(String.format("%02d.%02d.%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear()), tekst(v, R.id.datum_textview));
        for (int i = 0; i < 6; i++) assertEquals(IMENA[i] + ": " + vremena[i] + " h", tekst(v, POGLEDI[i]));
    }

    private Vaktija vaktija() {
        // Starts the app and opens the screen through index 10 of the main menu layout.
        return stavka(pokreni(), R.id.MainMenu_Layout, 10, Vaktija.class);
    }

    @Test
    public void prviStartSarajevoIDijalogMjesta() throws Exception {
        Vaktija v = vaktija();
        // With no stored choice, the first start saves 79 and immediately asks for a location
        // while already showing Sarajevo's times.
        assertEquals(79, app.getSharedPreferences("postavke", 0).getInt("gradID", 0));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Izaberite lokaciju", shadowOf(d).getTitle().toString());
        provjeri(v, "SARAJEVO", LocalDate.now(), ocekivano("vaktija", LocalDate.now(), 79));
        nazad(v, IP_Main.class);
    }

    @Test
    public void izborMjestaIzSpiskaOd126() throws Exception {
        Vaktija v = vaktija();
        v.findViewById(R.id.grad_textview).performClick();
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The list holds 126 entries and the stored id is index + 1. Index 78 is Sarajevo (79), so
        // clicking index 56 stores 57 (Mostar).
        assertEquals(126, d.getItems().length);
        assertEquals("SARAJEVO", d.getItems()[78].toString());
        d.clickOnItem(56);
        assertEquals(57, app.getSharedPreferences("postavke", 0).getInt("gradID", 0));
        provjeri(v, "MOSTAR", LocalDate.now(), ocekivano("vaktija", LocalDate.now(), 57));
        // After a location is chosen, the toolbar must carry a navigation icon.
        assertNotNull(((Toolbar) v.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void izborDatumaSPomakomSata() throws Exception {
        Vaktija v = vaktija();
        v.findViewById(R.id.datum_textview).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) v.getSupportFragmentManager().findFragmentByTag("datepicker");
        DatePickerDialog d = (DatePickerDialog) f.getDialog();
        // DatePicker months are zero-based, so 9 means October. The date 27 October 2030 is the
        // case where pomak is -1.
        d.updateDate(2030, 9, 27);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the date opens a fresh Vaktija instance, so the check runs on that one rather
        // than on v.
        Vaktija novi = otvoreno(v, Vaktija.class);
        LocalDate dan = LocalDate.of(2030, 10, 27);
        provjeri(novi, "SARAJEVO", dan, ocekivano("vaktija", dan, 79));
    }

    @Test
    public void skriveniPrekidacZaGanserndorf() throws Exception {
        Vaktija v = vaktija();
        // A long press on Zora followed by ten clicks on Jacija switches to id 555, whose times
        // come from the vaktijaGF asset.
        v.findViewById(R.id.zora_textview).performLongClick();
        for (int i = 0; i < 10; i++) v.findViewById(R.id.jacija_textview).performClick();
        assertEquals(555, app.getSharedPreferences("postavke", 0).getInt("gradID", 0));
        provjeri(v, "GÄNSERNDORF", LocalDate.now(), ocekivano("vaktijaGF", LocalDate.now(), 555));
        assertNotNull(((Toolbar) v.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void widgetPokazujeVremenaIOdbrojavanjeIOsvjezavaSe() throws Exception {
        // Banja Luka (id 2) is stored before the widget exists, so the widget's first render shows
        // it.
        app.getSharedPreferences("postavke", 0).edit().putInt("gradID", 2).commit();
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        int id = shadowOf(mgr).createWidget(IpWidgetActivity.class, R.layout.widget);
        View w = shadowOf(mgr).getViewFor(id);
        LocalDate danas = LocalDate.now();
        String[] vr = ocekivano("vaktija", danas, 2);
        assertEquals("BANJA LUKA", ((TextView) w.findViewById(R.id.widget_grad)).getText().toString());
        // Unlike the activity, the widget date is not zero-padded.
        assertEquals(danas.getDayOfMonth() + "." + danas.getMonthValue() + "." + danas.getYear(),
                ((TextView) w.findViewById(R.id.widget_datum)).getText().toString());
        int[] vrijednosti = {R.id.zoraValue, R.id.izlazakValue, R.id.podneValue, R.id.ikindijaValue, R.id.aksamValue, R.id.jacijaValue};
        int zelenih = 0;
        for (int i = 0; i < 6; i++) {
            TextView t = w.findViewById(vrijednosti[i]);
            assertEquals(vr[i], t.getText().toString());
            // Exactly one value, the current or next prayer, must be drawn in opaque green.
            if (t.getCurrentTextColor() == 0xff00ff00) zelenih++;
        }
        assertEquals(1, zelenih);
        assertTrue(((TextView) w.findViewById(R.id.nextPrayerValue)).getText().toString().matches("-\\d\\d:\\d\\d h"));

        // minutni alarm (AUTO_UPDATE) crta widget nanovo
        ShadowAlarmManager alarmi = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmi.getNextScheduledAlarm();
        // The widget keeps a repeating 60000 ms alarm. Changing gradID and firing its
        // PendingIntent shows that each redraw reads the preference again.
        assertEquals(60000, alarm.getIntervalMs());
        app.getSharedPreferences("postavke", 0).edit().putInt("gradID", 79).commit();
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals("SARAJEVO", ((TextView) shadowOf(mgr).getViewFor(id).findViewById(R.id.widget_grad)).getText().toString());

        // izbor mjesta u Vaktiji osvježava widget
        Vaktija v = vaktija();
        v.findViewById(R.id.grad_textview).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(56);
        // Picking a location in the activity must update the widget without any alarm firing.
        assertEquals("MOSTAR", ((TextView) shadowOf(mgr).getViewFor(id).findViewById(R.id.widget_grad)).getText().toString());

        // klik na widget otvara Vaktiju
        shadowOf(mgr).getViewFor(id).findViewById(R.id.widget_main_layout).performClick();
        // Clicking the widget layout must start the Vaktija activity.
        Intent otvori = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(Vaktija.class.getName(), otvori.getComponent().getClassName());
    }

    @Test
    public void alarmPoslijePokretanjaINadogradnjeIGasenje() throws Exception {
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        IpWidgetActivity provider = (IpWidgetActivity) shadowOf(mgr).getAppWidgetProviderFor(
                shadowOf(mgr).createWidget(IpWidgetActivity.class, R.layout.widget));
        ShadowAlarmManager alarmi = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // onDisabled cancels the minute alarm, leaving none, so the counts below prove that each
        // broadcast schedules it again.
        provider.onDisabled(app);
        assertEquals(0, alarmi.getScheduledAlarms().size());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, alarmi.getScheduledAlarms().size());

        provider.onDisabled(app);
        // After another cancel, a package-replaced broadcast must restore exactly one alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, alarmi.getScheduledAlarms().size());
    }
}
