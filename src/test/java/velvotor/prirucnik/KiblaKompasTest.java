/*
 * Drives the compass screen through its permission, GPS, location and rotation-sensor paths, and
 * checks the distance text and needle angle against values computed here. uredjaj prepares the
 * device state: permission, GPS provider and optionally a stored position. kompas then opens the
 * screen from main menu item 9. Expected distances come from the haversine formula in km, and the
 * expected bearing from the initial great-circle bearing formula, both measured to K_LAT/K_LNG.
 * Reflection reaches private fields, to hand KiblaKompas a location result and to read
 * KompasView's needle angle.
 */
package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvotor.prirucnik.Korisnik.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KiblaKompasTest {

    /**
     * Coordinates in degrees. SA_* is the starting point most tests use, and K_* is the fixed
     * target that every distance and bearing is measured to.
     */
    private static final double SA_LAT = 43.8563, SA_LNG = 18.4131, K_LAT = 21.4225, K_LNG = 39.826111;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Udaljenost po velikom krugu (haversine) na obimu od 40.024 km. */
    private static double km(double lat, double lng) {
        double f1 = Math.toRadians(lat), f2 = Math.toRadians(K_LAT), dl = Math.toRadians(K_LNG - lng);
        double h = Math.pow(Math.sin((f2 - f1) / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
        // The radius is 40024 / (2π) ≈ 6370 km. Because h squares the sines, the sign of the
        // coordinate differences does not matter. For SA_* the result is about 3180 km, the figure
        // checked in zapamcenaPozicijaDajeUdaljenost.
        return 2 * Math.asin(Math.sqrt(h)) * 40024.0 / (2 * Math.PI);
    }

    /**
     * Parses the distance label back into kilometres. The text must end in " km", and commas are
     * dropped as grouping marks, so "3,180 km" becomes 3180.0. Any other format fails the
     * assertion or throws NumberFormatException.
     */
    private static double prikazanoKm(KiblaKompas k) {
        String t = tekst(k, R.id.udaljenost_value);
        assertTrue(t, t.endsWith(" km"));
        return Double.parseDouble(t.replace(" km", "").replace(",", ""));
    }

    /**
     * Opens the compass as a user would, from the main menu, so the activity gets the same intent
     * the menu sends.
     */
    private KiblaKompas kompas(boolean gps, Float lat, Float lng) {
        uredjaj(gps, lat, lng);
        return stavka(pokreni(), R.id.MainMenu_Layout, 9, KiblaKompas.class);
    }

    /**
     * The permission is always granted here; only the GPS switch and the stored position vary. If
     * lat is non-null, lng must be too, because putFloat unboxes it.
     */
    private void uredjaj(boolean gps, Float lat, Float lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (lat != null) app.getSharedPreferences("GPS_location", 0).edit().putFloat("latitude", lat).putFloat("longitude", lng).commit();
    }

    @Test
    public void odbijenaDozvolaVracaNaPocetak() {
        // uredjaj is not called, so the permission is not granted and the screen first shows an
        // explanation dialog.
        KiblaKompas k = stavka(pokreni(), R.id.MainMenu_Layout, 9, KiblaKompas.class);
        AlertDialog objasnjenje = ShadowAlertDialog.getLatestAlertDialog();
        objasnjenje.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the permission request is recorded before it is
        // inspected.
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(k).getLastRequestedPermission().requestedPermissions[0]);
        // Feeds back a denial with the recorded request code, as the system would. The screen must
        // then show a toast and return to IP_Main.
        k.onRequestPermissionsResult(shadowOf(k).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Velvotor Priručnik trenutno nema dozvolu korištenja GPS", ShadowToast.getTextOfLatestToast());
        otvoreno(k, IP_Main.class);
    }

    @Test
    public void ugasenGpsVracaNaPocetak() {
        // GPS provider disabled and no stored position.
        KiblaKompas k = kompas(false, null, null);
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(d.getMessage().toString().startsWith("GPS nije aktiviran."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        otvoreno(k, IP_Main.class);
    }

    @Test
    public void zapamcenaPozicijaDajeUdaljenost() {
        // Stored floats lose precision, so the check allows 1 km against km() and 10 km against
        // the fixed figure.
        KiblaKompas k = kompas(true, (float) SA_LAT, (float) SA_LNG);
        assertEquals(km(SA_LAT, SA_LNG), prikazanoKm(k), 1.0);
        assertEquals(3180, prikazanoKm(k), 10);
    }

    @Test
    public void novaLokacijaSeCuvaIPrikazuje() throws Exception {
        // With no stored position, the label shows the unknown placeholder and a searching dialog
        // stays open until a fix arrives.
        KiblaKompas k = kompas(true, null, null);
        assertEquals("<Pozicija je nepoznata>", tekst(k, R.id.udaljenost_value));
        assertEquals("GPS: Tražim satelit(e)...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // locationCallback is private. Reflection lets the test deliver a LocationResult directly,
        // without any location provider.
        Field f = KiblaKompas.class.getDeclaredField("locationCallback");
        f.setAccessible(true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(45.81);
        l.setLongitude(15.98);
        ((LocationCallback) f.get(k)).onLocationResult(LocationResult.create(Collections.singletonList(l)));
        // The fix must be saved as floats in "GPS_location", hence the 1e-4 tolerance.
        assertEquals(45.81f, app.getSharedPreferences("GPS_location", 0).getFloat("latitude", 0), 1e-4);
        assertEquals(15.98f, app.getSharedPreferences("GPS_location", 0).getFloat("longitude", 0), 1e-4);
        assertEquals(km(45.81, 15.98), prikazanoKm(k), 1.0);
    }

    @Test
    public void senzorOkreceIgluPremaKibli() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The rotation vector sensor is added before launch, so the activity finds it when it
        // registers its listener.
        Sensor rotacija = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(rotacija);
        uredjaj(true, (float) SA_LAT, (float) SA_LNG);
        // Built directly rather than from the menu, so the ActivityController is kept for the
        // pause call below.
        ActivityController<KiblaKompas> c = Robolectric.buildActivity(KiblaKompas.class).setup();
        KiblaKompas k = c.get();
        assertTrue(shadowOf(sm).hasListener(k));

        // uređaj zakrenut 30° oko vertikale: azimut -30°, tj. smjer 330°
        float s = (float) Math.sin(Math.toRadians(15));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotacija, new float[]{0, 0, s}).build());

        // Initial great-circle bearing from SA_* to K_* in degrees, clockwise from north:
        // atan2(sinΔλ·cosφ2, cosφ1·sinφ2 − sinφ1·cosφ2·cosΔλ).
        double f1 = Math.toRadians(SA_LAT), f2 = Math.toRadians(K_LAT), dl = Math.toRadians(K_LNG - SA_LNG);
        double smjerKible = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
                Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        Field ugao = KompasView.class.getDeclaredField("currentAngle");
        ugao.setAccessible(true);
        // The needle's private currentAngle must equal the 330° heading minus the bearing, within
        // 0.05°.
        assertEquals(330 - smjerKible, (float) ugao.get(k.findViewById(R.id.KompasView1)), 0.05);

        // Pausing the activity must unregister its sensor listener.
        c.pause();
        assertFalse(shadowOf(sm).hasListener(k));
    }
}
