/*
 * Shows a compass needle pointing toward the Kaaba, along with the great-circle distance to it.
 * onCreate sets up the drawer and then calls checkGpsPermission, which either asks for
 * fine-location permission or calls prepareKiblaKompas directly; a granted result in
 * onRequestPermissionsResult also leads to prepareKiblaKompas. That method gets the sensor and
 * location services, starts fused location updates and seeds the bearing from the position saved
 * in the "GPS_location" preferences. Each location fix is saved and recomputes qiblaBearing and
 * distanceToKaaba, and onSensorChanged adds the device azimuth to the bearing to rotate
 * KompasView. onResume registers the sensor and location updates again, and onPause and onStop
 * remove them.
 */
package velvotor.prirucnik;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;

public class KiblaKompas extends AppCompatActivity implements SensorEventListener, NavigationView.OnNavigationItemSelectedListener {
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private LocationManager locationManager;
    private KompasView kompasView;
    /**
     * Bearing in degrees from calculateQiblaBearing; distanceToKaaba is the central angle in
     * radians, set only as a side effect of that same call, so it stays 0 until a bearing has been
     * computed.
     */
    private double qiblaBearing;
    private double distanceToKaaba;
    private DecimalFormat distanceFormat;
    /**
     * Starts at 3, which is neither value passed to showGpsSearchDialog, so the first call with 1
     * shows the search dialog; 1 means that dialog is up and 0 means a position is known.
     */
    private int gpsState = 3;
    AlertDialog gpsDialog;
    AlertDialog gpsDisabledDialog;
    private FusedLocationProviderClient fusedLocationClient;    // for FusedLocationProviderClient
    private LocationCallback locationCallback;          // for FusedLocationProviderClient

    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private final int locationPermissionRequestCode = 123;

    // Metoda koja se koristi za pokretanje ili promena statusa GPS permitted (da li aplikacija ima odobrenje korisnika za korišćenje GPS)
    private void checkGpsPermission() {
        Log.i("KiblaKompas", "checkGPSpermission()");
        // Starting at -1 makes a throwing checkSelfPermission fall into the not-granted branch
        // below.
        int check = -1;
        try {
            // Check if you have permission
            check = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            Log.e("KiblaKompas", "checkSelfPermission(ACCESS_FINE_LOCATION)", e);
            Toast.makeText(KiblaKompas.this, "Greška: KiblaKompas1.", Toast.LENGTH_LONG).show();
        }

        if (check != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted: explain in a dialog why the app needs it, or ask for it directly.
            Log.i("KiblaKompas", "GPS Permission Denied");
            // When no rationale is due, an explanation dialog is shown first and only its OK
            // button requests permission; Cancel leaves the screen without any compass setup.
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showConfirmDialog("U koliko želite koristiti Kibla Kompas morate aplikaciji dozvoliti korištenje GPS i nakon toga ponovo pokrenuti aplikaciju!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
                    }
                });
            }
            else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
            }
        }
        else // permission granted
        {
            Log.i("KiblaKompas", "GPS Permission Granted");
            // The sensor and location fields are only set from here or after a grant, so they stay
            // null until permission exists; onResume, onPause and onStop check them for null for
            // that reason.
            prepareKiblaKompas();
        }
    }
    private double toDegrees(double rad) {
        // Degrees per radian, 180/π.
        return rad * 57.29577951308232;
    }
    private double toRadians(double deg) {
        // Radians per degree, π/180.
        return (deg * 0.0174532925199433d);
    }
    //---------
    private void createLocationCallback() {
        // Runs on the main looper passed in requestLocationUpdates, so it may update views
        // directly.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    Log.i("KiblaKompas", "NOVA GPS POZICIJA: " + location.getLatitude() + ", " + location.getLongitude());
                    // Saved as floats and read back by prepareKiblaKompas and onSensorChanged,
                    // where 0.0 in either coordinate counts as no position.
                    SharedPreferences.Editor editor = getSharedPreferences("GPS_location", MODE_PRIVATE).edit();
                    editor.putFloat("latitude", (float) location.getLatitude());
                    editor.putFloat("longitude", (float) location.getLongitude());
                    editor.apply();
                    // Sada imamo novu GPS lokaciju, treba ponovo izračunati pravac prema Meki
                    qiblaBearing = calculateQiblaBearing(location.getLongitude(), location.getLatitude());
                    distanceFormat = new DecimalFormat("###,###.00");
                    TextView tv1 = findViewById(R.id.udaljenost_value);
                    // The central angle is turned into degrees, taken as a fraction of 360 and
                    // scaled by 40024 km per full circle: 0.5 rad ≈ 28.65°, /360 × 40024 ≈ 3185.3,
                    // shown as "3,185.30 km".
                    tv1.setText(distanceFormat.format(toDegrees(distanceToKaaba) / 360.0 * 40024.0)+" km");
                }
            }
        };
    }
    private void showGpsDisabledDialog() {
        // Both prepareKiblaKompas and requestLocationUpdates can call this, and the guard keeps a
        // second copy from stacking on top.
        if (gpsDisabledDialog != null && gpsDisabledDialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS nije aktiviran. Kibla Kompas ne funkcioniše bez GPS podataka. Aktivirajte GPS na mobilnom uređaju i pokušajte ponovo!")
                .setCancelable(false)
                .setPositiveButton("Uredu",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                                // Not cancelable, so OK is the only way out; CLEAR_TOP brings back
                                // an existing IP_Main and drops activities above it.
                                Intent i = new Intent(KiblaKompas.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                KiblaKompas.this.finish();
                                startActivity(i);
                                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'kompas_layout' <<<<<<<<<<<<<<<<<<<<");
                            }
                        });
        gpsDisabledDialog = builder.create();
        gpsDisabledDialog.show();
    }
    private void prepareDrawer() {
        // Call drawer
        try {
            // Caught on its own so a drawer failure still lets the permission check below run.
            DrawerHelper.prepareDrawer(KiblaKompas.this);
        } catch (Exception e) {
            Log.e("prepareDrawer", "KiblaKompas prepareDrawer", e);
            Toast.makeText(this, "Greška KK-2.", Toast.LENGTH_LONG).show();
        }
        try {
            checkGpsPermission();
        } catch (Exception e) {
            Log.e("checkGPSpermission()", "KiblaKompas checkGPSpermission()", e);
        }
    }
    private void prepareKiblaKompas() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        kompasView = this.findViewById(R.id.KompasView1);

        if (sensorManager != null) {
            // If no rotation vector sensor exists, rotationSensor stays null, onResume never
            // registers the listener and the needle never moves.
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationSensor == null) {
                Toast.makeText(this, "Rotation Vector Sensor nije dostupan.", Toast.LENGTH_LONG).show();
                Log.i("prepareKiblaKompas()", "Rotation Vector Sensor nije dostupan.");
            }
            if(rotationSensor == null) {
                rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            }
        }

        // Using FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationCallback();
        // Also tests the GPS provider itself and may show the disabled dialog.
        requestLocationUpdates();

        SharedPreferences settings = getSharedPreferences("GPS_location", MODE_PRIVATE);
        float latitude = settings.getFloat("latitude", 0.0f);
        float longitude = settings.getFloat("longitude", 0.0f);

        // The compass is sized and the bearing seeded only while the GPS provider is on; otherwise
        // the code below shows the disabled dialog.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            resizeCompassForScreen();
            // A 0.0 coordinate means nothing was saved yet.
            if (latitude != 0.0f && longitude != 0.0f) {
                // If there is position in SharedPreferences, use it
                qiblaBearing = calculateQiblaBearing(longitude, latitude);
                Toast.makeText(this, "Koristi se zadnja poznata pozicija (dok nema GPS podataka).", Toast.LENGTH_LONG).show();
                // With gpsState still at its starting 3, passing 0 changes nothing, because only a
                // 1 to 0 move dismisses and only 1 shows a dialog.
                showGpsSearchDialog(0);
            }
            else showGpsSearchDialog(1);
            // distanceToKaaba is nonzero only when calculateQiblaBearing ran in this activity
            // instance, here or in the location callback.
            if (qiblaBearing != 0 && distanceToKaaba != 0) {
                distanceFormat = new DecimalFormat("###,###.00");
                TextView tv1 = this.findViewById(R.id.udaljenost_value);
                tv1.setText(distanceFormat.format(toDegrees(distanceToKaaba) / 360.0 * 40024.0) + " km");
            }
            else {
                TextView tv1 = this.findViewById(R.id.udaljenost_value);
                tv1.setText("<Pozicija je nepoznata>");
            }
            // Returning here keeps the GPS-disabled dialog below from showing.
            return;
        }
        if (locationManager == null) {
            Log.i("KiblaKompas", "----------> prepareKiblaKompas(): lm==null");
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i("KiblaKompas", "----------> prepareKiblaKompas(): !lm.isProviderEnabled()");
        }
        showGpsDisabledDialog();
    }
    private void requestLocationUpdates() {
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (locationManager == null) {
                Log.i("KiblaKompas", "----------> requestLocationUpdatesFused(): lm==null");
            } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.i("KiblaKompas", "----------> requestLocationUpdatesFused(): !lm.isProviderEnabled()");
            }
            showGpsDisabledDialog();
            return;
        }
        // The fused client needs a granted fine-location permission at the time of the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {    // Request location updates
            if (fusedLocationClient != null && locationCallback != null) {      // Using FusedLocationProviderClient
                Log.i("KiblaKompas", "requestLocationUpdatesFused()");
                // High accuracy, every 2 seconds, no minimum distance
                LocationRequest request = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, /*INTERVAL_MILLISEC*/2000L)
                        .setMinUpdateDistanceMeters(0.0F)
                        .build();
                // The main looper makes onLocationResult run on the UI thread.
                fusedLocationClient.requestLocationUpdates(request, locationCallback, getMainLooper());
            }
        }
    }
    /**
     * Builds fresh LayoutParams of the same runtime class through its (int, int) constructor, so
     * the parent still gets the params type it expects; on any failure the view keeps its old size
     * and the error is only logged.
     */
    private void resizeView(View view, int newWidth, int newHeight) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            Class<?> c = params.getClass();
            Class<?> intClass = Integer.TYPE;
            Class<?>[] typeArgs = new Class<?>[2];
            typeArgs[0] = intClass;
            typeArgs[1] = intClass;
            // getDeclaredConstructor finds only constructors declared by that exact class.
            Constructor<?> layoutParamsConstructor = c.getDeclaredConstructor(typeArgs);
            view.setLayoutParams((ViewGroup.LayoutParams) layoutParamsConstructor.newInstance(newWidth, newHeight));
        } catch (Exception e) {
            Log.e("KiblaKompas", "resizeView", e);
        }
    }
    private void resizeCompassForScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int minScrDim = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Bands by shorter screen side: 701–999 gives 600, 1001–1389 gives 800, 1390 and up give
        // 1000; 700 or less and exactly 1000 keep the layout size. A 1080×2340 screen has a short
        // side of 1080, so it gets 800×800.
        if (minScrDim > 700 && minScrDim < 1000)
            resizeView(kompasView, 600, 600);
        else if (minScrDim > 1000 && minScrDim < 1390)
            resizeView(kompasView, 800, 800);
        else if (minScrDim >= 1390)
            resizeView(kompasView, 1000, 1000);
        // setSize takes (height, width); getHeight and getWidth report the last layout pass, not
        // the size just requested.
        kompasView.setSize(kompasView.getHeight(), kompasView.getWidth());
        // scaleBitmaps uses the same 1000 and 1390 limits, so the bitmaps match the view size
        // chosen above.
        kompasView.scaleBitmaps(minScrDim);
    }
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(KiblaKompas.this).setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * Uses the spherical law of cosines for the central angle, then the spherical triangle at the
     * user's position for the initial bearing from north. Example: lat 0, lng 39.826111 gives a
     * 21.4225° angle (≈ 2381.7 km), and acos(1) = 0, so the bearing is 0, due north.
     */
    public double calculateQiblaBearing(double lng, double lat) {
        double Lng_kabba = toRadians(39.826111);
        double Lat_kabba = toRadians(21.4225);

        double longitude = toRadians(lng);
        double latitude = toRadians(lat);

        // Distance between Kabba and my position
        distanceToKaaba = Math.acos(Math.sin(latitude)*Math.sin(Lat_kabba) + Math.cos(latitude)*Math.cos(Lat_kabba)*Math.cos(Lng_kabba - longitude));

        // acos only returns 0 to 180°, so it cannot tell east from west; the sign is set on the
        // next line.
        double Qibla_Bearing_rad = Math.acos(( Math.sin(Lat_kabba)-Math.sin(latitude)*Math.cos(distanceToKaaba) ) / ( Math.cos(latitude)*Math.sin(distanceToKaaba) ));

        double Qibla_Bearing_deg = toDegrees(Qibla_Bearing_rad);

        // The result is negative whenever the Kaaba lies east of the user's longitude.
        if(Lng_kabba > longitude) Qibla_Bearing_deg = - Qibla_Bearing_deg;

        return(Qibla_Bearing_deg);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // These two items only log the end marker here; DrawerHelper does the navigation for every
        // item.
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'kompas_layout' <<<<<<<<<<<<<<<<<<<<");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return DrawerHelper.handleNavigationItem(KiblaKompas.this, item, drawer);
    }
    //----------------------------------------------------------------------------------------------------------------------
    public void showGpsSearchDialog(int new_gpsState) {
        // Only a 1→0 move dismisses, and only a move to 1 from another state shows a new dialog;
        // repeated calls with the same state do nothing, so onSensorChanged can call this on every
        // event.
        if (gpsState == 1 && new_gpsState == 0) {
            if (gpsDialog != null) gpsDialog.dismiss();
            gpsState = new_gpsState;
        } else if (gpsState != new_gpsState && new_gpsState == 1) {
            // Has no buttons; it goes away when the state moves to 0 or in onDestroy.
            gpsDialog = new AlertDialog.Builder(KiblaKompas.this).create();
            gpsDialog.setIcon(R.drawable.info);
            gpsDialog.setTitle("GPS: Tražim satelit(e)...");
            gpsDialog.setMessage("Kibla Kompas bazira na GPS podacima. \nGPS je većinom dostupan (nakon određenog vremena) na otvorenom.\nU zatvorenim prostorijama većinom ne funkcioniše ili nije dovoljna preciznost.");
            gpsDialog.show();
            gpsState = new_gpsState;
        }
    }
    //----------------------------------------------------------------------------------------------------------------------
    //
    //---------------------------OnCreate()-----------------------------------------------------------------------------
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kompas_layout);
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'kompas_layout' >>>>>>>>>>>>>>>>>>>");
        prepareDrawer(); // prepareDrawer() poziva prepareKiblaKompas() (kada treba) koja inicijalizuje kompas i ostalo

        //---------------------------------------------
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (findViewById(R.id.KompasView1) == null) {
                    setContentView(R.layout.kompas_layout);
                    DrawerHelper.prepareDrawer(KiblaKompas.this);
                    kompasView = findViewById(R.id.KompasView1);
                    resizeCompassForScreen();
                } else {
                    try {
                        // sensorManager is null when permission was never granted; the catch keeps
                        // back navigation working in that case.
                        sensorManager.unregisterListener(KiblaKompas.this);
                    } catch (Exception e) {
                        Log.i("KiblaKompas", "OnBackPressedCallback --> unregisterListener", e);
                    }
                    Intent i = new Intent(KiblaKompas.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    KiblaKompas.this.finish();
                    startActivity(i);
                    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'kompas_layout' <<<<<<<<<<<<<<<<<<<<");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(sensorManager != null && rotationSensor != null)
                sensorManager.unregisterListener(this);
        } catch (Exception e) {
            Log.e("KiblaKompas", "ERRRROOORRRRRRRRRRRR onPause try mSensorManager.unregisterListener()", e);
        }
        // Stops updates while paused; onResume requests them again.
        if(fusedLocationClient != null && locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback); // stops location updates for this callback
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == locationPermissionRequestCode) {
            // An empty grantResults, as from an interrupted request, is treated as a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "Velvotor Priručnik ima dozvolu korištenja GPS", Toast.LENGTH_LONG).show();
                // Get coordinates and distance and etc.:
                prepareKiblaKompas();

            } else {
                Toast.makeText(this, "Velvotor Priručnik trenutno nema dozvolu korištenja GPS", Toast.LENGTH_LONG).show();
                // Without the permission the screen cannot work, so it returns to IP_Main.
                Intent i = new Intent(KiblaKompas.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                KiblaKompas.this.finish();
                startActivity(i);
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'kompas_layout' while ACCESS_FINE_LOCATION is denied <<<<<<<<<<<<<<<<<<<<");

            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("KiblaKompas", "onResume");
        // Enable sensor
        if(sensorManager != null && rotationSensor != null) {
            // Both are null until prepareKiblaKompas has run, so the first registration comes from
            // the next onResume after setup.
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // locationManager is only set in prepareKiblaKompas, so nothing is requested before
        // permission exists.
        if (locationManager != null) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] rMatrix = new float[9];
            float[] orientation = new float[3];

            // orientation[0] is the azimuth in radians, from -π to π.
            SensorManager.getRotationMatrixFromVector(rMatrix, sensorEvent.values);
            SensorManager.getOrientation(rMatrix, orientation);

            float direction = (float) Math.toDegrees(orientation[0]);

            // Maps the azimuth to 0–360: -30° becomes 330°.
            if(direction < 0) direction += 360;

            // KompasView rotates the needle by the negative of this sum. Facing north with a
            // bearing of -60, setCurrent(-60) turns the needle 60° clockwise.
            double deg = direction + qiblaBearing;

            kompasView.setCurrent((float) deg);

            kompasView.invalidate();
            // Checked on every sensor event, so turning GPS off while on this screen hides the
            // compass straight away.
            if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                kompasView.setVisibility(View.GONE);
                TextView tv1 = this.findViewById(R.id.udaljenost_value);
                tv1.setText("<GPS je deaktiviran>");
            }
            else // we have gps
            {
                SharedPreferences settings = getSharedPreferences("GPS_location", Context.MODE_PRIVATE);
                float latitude = settings.getFloat("latitude", 0.0f);
                float longitude = settings.getFloat("longitude", 0.0f);
                // A zero coordinate means no fix has been saved yet; the compass stays hidden and
                // the search dialog shows once.
                if (latitude == 0.0f || longitude == 0.0f) {
                    kompasView.setVisibility(View.GONE);
                    TextView tv1 = this.findViewById(R.id.udaljenost_value);
                    tv1.setText("<Pozicija je nepoznata>");
                    showGpsSearchDialog(1);
                }
                else {
                    // We have gps and position.
                    kompasView.setVisibility(View.VISIBLE);
                    kompasView.setSize(kompasView.getHeight(), kompasView.getWidth());
                    double deg_to_Qibla = direction + qiblaBearing;

                    try {
                        // Can still be null when no fix has arrived and prepareKiblaKompas did not
                        // set a distance.
                        if (distanceFormat == null)
                            distanceFormat = new DecimalFormat("###,###.00");
                        TextView tv1 = this.findViewById(R.id.udaljenost_value);
                        tv1.setText(distanceFormat.format(toDegrees(distanceToKaaba) / 360.0 * 40024.0)+" km");
                    } catch (Exception e) {
                        Log.e("KiblaKompas", "setText XX km", e);
                    }
                    if (kompasView != null) {
                        kompasView.setCurrent((float) deg_to_Qibla);

                        kompasView.invalidate();
                    }
                    // Dismisses the search dialog once, on the first event with a known position.
                    showGpsSearchDialog(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the search dialog does not outlive the activity's window.
        if (gpsDialog != null) gpsDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Same cleanup as onPause.
        try {
            if(sensorManager != null && rotationSensor != null)
                sensorManager.unregisterListener(this);
        } catch (Exception e) {
            Log.e("KiblaKompas", "ERRRROOORRRRRRRRRRRR  onStop unregisterListener", e);
        }
        if(fusedLocationClient != null && locationCallback != null) fusedLocationClient.removeLocationUpdates(locationCallback); // stops location updates for this callback
        super.onStop();
    }
}
