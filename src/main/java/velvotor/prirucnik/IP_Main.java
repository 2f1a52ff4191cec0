/*
 * Shows the app's main menu as a table of tappable rows built from a string array. Each row's view
 * id is its index, and one shared click listener maps that index to a section screen. On create,
 * it first reconciles the "postavke" preferences with the installed version code. On a first run
 * it derives font sizes from screen density and copies values from an older store; on an upgrade
 * it shows a notes dialog and rewrites some keys. Only then are the drawer and menu built, because
 * the menu's font size comes from keys that step may write. The back handler closes the drawer,
 * restores the menu layout or finishes.
 */
package velvotor.prirucnik;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

/**
 * The activity is also the drawer's item listener; it hands each selection on to DrawerHelper.
 */
public class IP_Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // main menu tables
    private TableLayout mainMenuLayout;
    /**
     * Pixel size for menu rows and the base for the siteInfo size; 35 remains only if
     * loadMenuFontSize fails before it assigns a value.
     */
    private int menuFontSize = 35;

    /**
     * Version code saved by an earlier run in "postavke"; 0 means no record, which
     * checkVersionAndMigrate treats as a first install.
     */
    private int storedVersion;
    /**
     * Installed version code from the package manager; stays 0 if the lookup fails, and is saved
     * back as storedVersion at the end of checkVersionAndMigrate.
     */
    private int versionCode;
    private String versionName;


    /**
     * Ids are the row indexes set in fillMainMenuTable, so each case number depends on the order
     * of entries in the MainMeniNaslov array. A row with index 11 or above has no case and
     * restarts this screen instead of opening a section.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener(  ) {
        public void onClick( View v ) {

            switch ( v.getId( ) ) {

                case 0: openZbirkaDova( ); break;
                case 1: openNamazi( ); break;
                case 2: openHadisi( ); break;
                case 3: openKuran( ); break;
                case 4: openSure( ); break;
                case 5: openMuhammed( ); break;
                case 6: openHadzdz( ); break;
                case 7: openBajramskeCestitke( ); break;
                case 8: openIslamOpcenito( ); break;
                case 9: openKiblaKompas( ); break;
                case 10: openVaktija( ); break;

                default: restartMain( );

            }
        }
    };

    /**
     * Finishing first and then starting a fresh instance with FLAG_ACTIVITY_CLEAR_TOP rebuilds the
     * main screen and its menu from scratch.
     */
    private void restartMain(){
        Intent i_main = new Intent(this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
    }

    /**
     * Every open* method uses the same pattern. It finishes this screen so it is not kept below
     * the target, then starts the target with FLAG_ACTIVITY_CLEAR_TOP. The println only logs that
     * the main layout is being left.
     */
    private void openBajramskeCestitke(){
        Intent i_main = new Intent(this, BajramskeCestitke.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }


    /**
     * There are three paths. storedVersion 0 means first run: sizes are initialised and old values
     * are copied. A lower stored version means an upgrade, with a dialog and key migrations. An
     * equal or higher stored version only rewrites storedVersion at the end. This must run before
     * setupDrawerAndMenu, because it can write pref_main_meni_size, which the menu reads.
     */
    private void checkVersionAndMigrate( ) {

        // "PREFERENCE" is an older store that is read only in the first-run branch; "postavke" is
        // the store the rest of this class reads and writes.
        SharedPreferences p= getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        SharedPreferences stored = getSharedPreferences("postavke", MODE_PRIVATE);

        // Version recorded in the older store; stays 0 when that key is absent.
        int prefStoredVersion = 0;

        // getting stored version
        try { storedVersion = stored.getInt("storedVersion", 0);
        } catch ( Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   storedVersion" + storedVersion, e);
            // If the read fails, storedVersion keeps 0 on a fresh activity, which sends the flow
            // into the first-run branch below.
            Toast.makeText(IP_Main.this, "Greška IM4.", Toast.LENGTH_LONG).show(); }

        // getting current versionCode and versionName
        try { versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   versionCode: " + versionCode, e);
            Toast.makeText(IP_Main.this, "Greška IM5.", Toast.LENGTH_LONG).show(); }
        // versionName is used only in the title of the upgrade dialog.
        try { versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   versionName: " + versionName, e);
            Toast.makeText(IP_Main.this, "Greška IM6.", Toast.LENGTH_LONG).show(); }


        // Only a run that already saved a version reaches this branch; 0 always goes to the
        // first-run branch.
        if ( storedVersion != 0 ) { // app already installed
            // Upgrade only. For example, stored 900 with installed 905 enters here, while stored
            // 905 with installed 905 skips all migrations.
            if ( storedVersion < versionCode ) {

                // show() does not block, so the migrations below run while the dialog is on
                // screen.
                new AlertDialog.Builder( IP_Main.this )
                        .setTitle("Novo u verziji v" + versionName)
                        .setIcon(R.drawable.icon)
                        .setMessage("U ovoj verziji aplikacije je novo/aktualizirano: \n"
                                + "● Adaptacija za najnoviju Android verziju.\n"
                                + "● Ukinuta podrška za Android verziju 6 (i starije).\n"
                                + "● Adaptacija obrade postavki u aplikaciji.\n"
                                + "● Vaktija: Korekcije pojedinih vremena za jaciju namaz (nov & dec). \n"
                                + "● KiblaKompas: Adaptacija za najnoviju Android verziju. \n"
                        )
                        .setNeutralButton("Uredu", null)
                        .show( );

                System.out.println( "#################### IP storedVersion: " + storedVersion + "  ###################### \n" );

                // postavljam nove promjenjene ID vrijednosti za gradove:
                int stored_gradID = 0;
                // Default 0 when the key is missing; the remap below then does not run.
                try { stored_gradID = stored.getInt( "gradID", stored_gradID );
                } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   gradID" + stored_gradID, e );
                }

                // Runs only when upgrading from a code below 902 with a saved city id. The ranges
                // shift as follows: 10..87 gain 1, 88..95 gain 2, 96..110 gain 3. Ids 1..9 and 111
                // or above are unchanged. For example, 50 becomes 51, 90 becomes 92 and 100
                // becomes 103. storedVersion is overwritten at the end, so this happens once.
                if ( storedVersion < 902 && stored_gradID > 0 ) {
                    // verzija sa promjenom ID-eva gradova za vaktiju
                    System.out.println( "#################### stored.gradID: " + stored_gradID + "  ###################### \n" );

                    // promjena stored_gradID vrijednosti ako je potrebno
                    if ( stored_gradID > 9 && stored_gradID < 88 ) stored_gradID += 1;
                    else if ( stored_gradID > 87 && stored_gradID < 96 ) stored_gradID += 2;
                    else if ( stored_gradID > 95 && stored_gradID < 111 ) stored_gradID += 3;

                    // eksplicitno pozovi update (postavke >> gradID) !
                    try { stored.edit( ).putInt( "gradID", stored_gradID ).apply( );
                    } catch ( Exception e ) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   IP_main gradID update", e); }

                    System.out.println( "#################### IP_main: stored.gradID podešen na " + stored_gradID + "  ###################### \n" );

                }

                // migriranje pref_muhammed_meni_size iz pref_sure_meni_size
                String migratedPref_meni = "";
                // The getString default "" makes a missing key and an empty value behave the same.
                // In either case the matching pref_sure_* value is copied, so the Muhammed section
                // starts with the Sure section's size.
                try { migratedPref_meni = stored.getString( "pref_muhammed_meni_size", "" );
                } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_muhammed_meni_size:", e );
                }

                System.out.println( "#################### IP pref_muhammed_meni_size: " + migratedPref_meni + "  ###################### \n" );

                if ( migratedPref_meni.equals( "" ) ) {
                    // If the pref_sure_* key is also missing, an empty string is written. A later
                    // upgrade will then treat the Muhammed key as missing again and retry the
                    // copy.
                    migratedPref_meni = stored.getString( "pref_sure_meni_size", "" );
                    System.out.println( "#################### IP pref_muhammed_meni_size new: " + migratedPref_meni + "  ###################### \n" );
                    // eksplicitno pozovi update:
                    try { stored = getSharedPreferences("postavke", MODE_PRIVATE);
                        SharedPreferences.Editor editor = stored.edit();
                        editor.putString("pref_muhammed_meni_size", migratedPref_meni);
                        editor.apply();
                    } catch ( Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  setting pref_muhammed_meni_size" , e);
                        Toast.makeText(IP_Main.this, "Greška IM12.", Toast.LENGTH_LONG).show(); }
                }

                // migriranje pref_muhammed_naslov_size iz pref_sure_naslov_size
                String migratedPref_naslov = "";
                // Same copy-if-empty migration, for the title size.
                try { migratedPref_naslov = stored.getString( "pref_muhammed_naslov_size", "" );
                } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_muhammed_naslov_size:", e );
                }

                System.out.println( "#################### IP pref_muhammed_naslov_size: " + migratedPref_naslov + "  ###################### \n" );

                if ( migratedPref_naslov.equals( "" ) ) {
                    migratedPref_naslov = stored.getString( "pref_sure_naslov_size", "" );
                    System.out.println( "#################### IP pref_muhammed_naslov_size new: " + migratedPref_naslov + "  ###################### \n" );
                    // eksplicitno pozovi update:
                    try { stored = getSharedPreferences("postavke", MODE_PRIVATE);
                        SharedPreferences.Editor editor = stored.edit();
                        editor.putString("pref_muhammed_naslov_size", migratedPref_naslov);
                        editor.apply();
                    } catch ( Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  setting pref_muhammed_naslov_size" , e);
                        Toast.makeText(IP_Main.this, "Greška IM13.", Toast.LENGTH_LONG).show(); }
                }


                // migriranje pref_muhammed_text_size iz pref_sure_text_size
                String migratedPref_text = "";
                // Same copy-if-empty migration, for the body text size.
                try { migratedPref_text = stored.getString( "pref_muhammed_text_size", "" );
                } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   pref_muhammed_naslov_size:", e );
                }

                System.out.println( "#################### IP pref_muhammed_text_size: " + migratedPref_text + "  ###################### \n" );

                if ( migratedPref_text.equals( "" ) ) {
                    migratedPref_text = stored.getString( "pref_sure_text_size", "" );
                    System.out.println( "#################### IP pref_muhammed_text_size new: " + migratedPref_text + "  ###################### \n" );
                    // eksplicitno pozovi update:
                    try { stored = getSharedPreferences("postavke", MODE_PRIVATE);
                        SharedPreferences.Editor editor = stored.edit();
                        editor.putString("pref_muhammed_text_size", migratedPref_text);
                        editor.apply();
                    } catch ( Exception e) { Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  setting pref_muhammed_text_size" , e);
                        Toast.makeText(IP_Main.this, "Greška IM14.", Toast.LENGTH_LONG).show(); }
                }


            }

        } else { // app is installing the first time

            // setting up mainMenu size:
            initFontSizes( );

            // preuzimam vrijednosti iz stare verzije:
            if ( p.contains( "readKuranSureID" ) ) {
                // initFontSizes ran just before and reset readKuranSureID and readKuranAjetID.
                // Copying old values afterwards lets them overwrite those resets; keys absent from
                // the old store keep the reset defaults.
                int p_readKuranSureID = p.getInt( "readKuranSureID", 0 );
                stored.edit( ).putInt( "readKuranSureID", p_readKuranSureID ).apply( );
            }
            if ( p.contains( "readKuranAjetID" ) ) {
                String p_readKuranAjetID = p.getString( "readKuranAjetID", "" );
                stored.edit( ).putString( "readKuranAjetID", p_readKuranAjetID ).apply( );
            }
            // gradID is copied only if present; initFontSizes does not write it, so without an old
            // value it stays unset.
            if ( p.contains( "gradID" ) ) {
                int p_gradID = p.getInt( "gradID", 0 );
                stored.edit( ).putInt( "gradID", p_gradID ).apply( );
            }
            Log.i("IP_Main", "------------------> Stare/dosadašnje vrijednosti su preuzete za: \n readKuranSureID=" + stored.getInt("readKuranSureID",0) + "\n readKuranAjetID="+stored.getString("readKuranAjetID","")+ "\n gradID="+stored.getInt("gradID",0) );


            // prefStoredVersion is read from the older store, not from "postavke".
            if ( p.contains( "storedVersion" ) ) { prefStoredVersion = p.getInt( "storedVersion", 0 ); }
            // In this branch storedVersion is exactly 0. The condition therefore holds whenever
            // the old store recorded a positive version below the installed one. For example, old
            // 850 with installed 905 shows the settings-migration dialog, while no old record
            // shows the first-install dialog.
            if ( prefStoredVersion > storedVersion && prefStoredVersion < versionCode ) {
                new AlertDialog.Builder( IP_Main.this )
                        .setTitle("Inicializacija postavki - podešavanje")
                        .setIcon(R.drawable.icon)
                        .setMessage("Pošto je došlo do izmjene u obradi postavki između dosadašnje (stare) i aktualizirane (nove) verzije aplikacije na ovom uređaju, veličine slova menija, naslova kao i sadržaja su automatski podešene prema veličini ekrana. Ukoliko vam veličine slova ne odgovaraju možete ih podesiti u postavkama aplikacije. Preporučuje se da provjerite/podesite i ostale postavke. Postavke za zadnje čitanu Kur'ansku suru i ajet bi trebale da su automatski preuzete. ")
                        .setNeutralButton("Uredu", null)
                        .show( );
            } else {
                // Used when no older version is found, or when the older code is not below the
                // installed one.
                new AlertDialog.Builder( IP_Main.this )
                        .setTitle("Prva instalacija - podešavanje")
                        .setIcon(R.drawable.icon)
                        .setMessage("Pošto ste ovu aplikaciju instalirali prvi put ili nanovo instalirali na ovom uređaju, veličine slova menija, naslova kao i sadržaja su automatski podešene prema veličini ekrana. Ukoliko vam veličine slova ne odgovaraju možete ih podesiti u postavkama aplikacije. Preporučuje se da provjerite/podesite i ostale postavke.")
                        .setNeutralButton("Uredu", null)
                        .show( );
            }
        }

        // Runs on every path, so the upgrade or first-run work is not repeated at the next launch.
        // If the versionCode lookup failed, 0 is saved, and the next launch takes the first-run
        // path again.
        try { stored.edit( ).putInt( "storedVersion", versionCode ).apply( ); // updating storedVersion
        } catch ( Exception e ) { Log.e( "IP_Main", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   storedVersion update", e );
            Toast.makeText(IP_Main.this, "Greška IM7.", Toast.LENGTH_LONG).show();
        }

    }

    private void openZbirkaDova(){
        Intent i_main = new Intent(this, ZbirkaDova.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openHadisi(){
        Intent i_main = new Intent(this, Hadisi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openHadzdz(){
        Intent i_main = new Intent(this, Hadzdz.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openIslamOpcenito(){
        Intent i_main = new Intent(this, IslamOpcenito.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openKiblaKompas(){
        Intent i_main = new Intent(this, KiblaKompas.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openKuran(){
        Intent i_main = new Intent(this, Kuran.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openMuhammed(){
        Intent i_main = new Intent(this, Muhammed.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openNamazi(){
        Intent i_main = new Intent(this, Namazi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    /**
     * Drawer setup and menu building are wrapped separately, so a failure in one still lets the
     * other run. The back handler also calls this after re-inflating main_layout. That is why
     * mainMenuLayout is looked up again here: the old view reference no longer belongs to the
     * screen.
     */
    private void setupDrawerAndMenu() {
        try { DrawerHelper.prepareDrawer(this);
        } catch ( Exception e ) { Log.e( "prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IP_Main prepareDrawer 1", e );
            Toast.makeText(IP_Main.this, "Greška IM3.", Toast.LENGTH_LONG).show(); }

        // Main Menu table selection
        mainMenuLayout = findViewById(R.id.MainMenu_Layout);

        // fillMainMenuTable only appends rows, so this relies on the table being freshly inflated
        // and empty.
        try { fillMainMenuTable( );
        } catch (Exception e) {
            Log.e( "fillMainMeniTable()", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  IP_Main fillMainMenuTable 1", e );
            Toast.makeText(IP_Main.this, "Greška IM1.", Toast.LENGTH_LONG).show();  }
    }

    private void openSure(){
        Intent i_main = new Intent(this, Sure.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }

    private void openVaktija(){
        Intent i_main = new Intent(this, Vaktija.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i_main);
        System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
    }


    @Override
    public boolean onNavigationItemSelected( MenuItem item ) {
        // The println for these two items only logs; handling is the same for every item.
        int itemId = item.getItemId( );
        if ( itemId == R.id.nav_info || itemId == R.id.nav_preporuci ) {
            System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
        }
        // The result comes from DrawerHelper.handleNavigationItem, which is given the drawer
        // layout of the current content view.
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // Order matters: layout, back handling, version reconciliation that may write font sizes,
        // and then the menu that reads them.
        super.onCreate( savedInstanceState );

        // prepare screen & set up drawer
        this.setContentView( R.layout.main_layout );
        System.out.println( ">>>>>>>>>>>>>>>>>>> Beginning of 'main_layout' >>>>>>>>>>>>>>>>>>>" );

        // Passing true enables the callback at once, so it receives back presses while this
        // activity is in the foreground.
        getOnBackPressedDispatcher().addCallback( this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {

                        // ako je meni otvoren zatvori ga
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        // An open drawer takes priority: the first back press only closes it.
                        if ( drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                            return;
                        }

                        // ako nije prikazan glavni meni vrati ga, inace zatvori program
                        View checkingMain = findViewById( R.id.MainMenu_Layout );
                        // A missing MainMenu_Layout means another layout has replaced the content
                        // view; main_layout is restored and the drawer and menu are rebuilt.
                        if ( checkingMain == null ) {
                            setContentView(R.layout.main_layout);
                            System.out.println( ">>>>>>>>>>>>>>>>>>> Beginning of 'main_layout' >>>>>>>>>>>>>>>>>>>" );
                            setupDrawerAndMenu( );
                            return;
                        } else {
                            // The menu is already showing, so back ends the activity.
                            System.out.println( "<<<<<<<<<<<<<<<<<<<< END of 'main_layout' <<<<<<<<<<<<<<<<<<<<" );
                            System.out.println( "################### Closing 'Velvotor Priručnik' ###################" );
                            finish( );
                        }

                    }
                } );

        // storedVersion manipulation
        checkVersionAndMigrate( );

        // Runs after checkVersionAndMigrate so that a first run's size defaults are already in
        // "postavke".
        setupDrawerAndMenu( );

    }

    /**
     * Maps the stored pref_main_meni_size string to a pixel size by its position in
     * MenuFontSizeValues. Positions 0..10 give 20, 30, 40, 50, 60, 70, 80, 100, 120, 140 and 160.
     * A value that matches no entry gives 50, including the empty default for a missing key.
     */
    public void loadMenuFontSize() {

        // default Shared Preferences
        SharedPreferences stored = getSharedPreferences( "postavke", MODE_PRIVATE);
        String meniPref = "";

        try { meniPref = stored.getString( "pref_main_meni_size", meniPref );
        } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_main_meni_size", e );
            Toast.makeText(IP_Main.this, "Greška IM8.", Toast.LENGTH_LONG).show(); }

        // The array needs at least 11 entries. If it is shorter and no earlier entry matches, the
        // index exception is caught below, a toast is shown and menuFontSize keeps its previous
        // value.
        String[] ar = getResources().getStringArray(R.array.MenuFontSizeValues);

        try { if (meniPref.equals(ar[0])) menuFontSize = 20;
            else if (meniPref.equals(ar[1])) menuFontSize = 30;
            else if (meniPref.equals(ar[2])) menuFontSize = 40;
            else if (meniPref.equals(ar[3])) menuFontSize = 50;
            else if (meniPref.equals(ar[4])) menuFontSize = 60;
            else if (meniPref.equals(ar[5])) menuFontSize = 70;
            else if (meniPref.equals(ar[6])) menuFontSize = 80;
            else if (meniPref.equals(ar[7])) menuFontSize = 100;
            else if (meniPref.equals(ar[8])) menuFontSize = 120;
            else if (meniPref.equals(ar[9])) menuFontSize = 140;
            else if (meniPref.equals(ar[10])) menuFontSize = 160;
            else {
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_main_meni_size' nema odgovarajucu vrijednost, najvjerovatnije nije ucitan iz DefaultSharedPreferences");
                // Fallback that matches position 3 of the mapping.
                menuFontSize = 50;
            }
        } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Prepare MAIN Meni", e );
            Toast.makeText(IP_Main.this, "Greška IM9.", Toast.LENGTH_LONG).show(); }

    }

    /**
     * Appends a text row and a separator row for each title, then sizes siteInfo and refreshes the
     * widget. Nothing is cleared first, so calling this twice on the same layout shows the menu
     * twice.
     */
    void fillMainMenuTable() {

        // loadMenuFontSize must come first, because every row and siteInfo use menuFontSize.
        try {
            // loading menuFontSize
            loadMenuFontSize( );
        } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareMainMenu", e );
            Toast.makeText(IP_Main.this, "Greška IM10.", Toast.LENGTH_LONG).show();   }

        // filling main menu
        String[] title = getResources( ).getStringArray( R.array.MainMeniNaslov );

        // one dp in pixels, used as padding unit
        final float scale = getResources( ).getDisplayMetrics( ).density;
        // One dp in whole pixels, truncated. For example, density 2.0 gives 2, so the left padding
        // below is 10 px.
        int margin = (int) ( 1 * scale );

        for ( int i = 0; i < title.length; i++ ) {

            TableRow tr_spaceline = new TableRow( this );
            TableRow tr = new TableRow( this );

            // view for spaceline
            View spaceline = new View( this );
            spaceline.setBackgroundResource( R.drawable.spaceline );
            // The separator row is at least 2 px tall, whatever the drawable's size.
            spaceline.setMinimumHeight( 2 );

            // view for menu element
            TextView menuElement = new TextView( this );
            menuElement.setText( title[i] );
            menuElement.setClickable( true );
            menuElement.setTypeface( null, Typeface.BOLD );
            menuElement.setTextColor( Color.parseColor( "#ffffff" ) );
            menuElement.setGravity( Gravity.CENTER );

            // The id is the title's index, which menuClickListener turns into a destination.
            menuElement.setId( i );
            menuElement.setOnClickListener( menuClickListener );

            // The size is in raw pixels rather than sp. initFontSizes picks larger steps for
            // denser screens so that text keeps a usable size.
            menuElement.setTextSize( TypedValue.COMPLEX_UNIT_PX, menuFontSize );
            menuElement.setWidth( 0 );
            menuElement.setPadding(margin * 5,0,0,0);

            tr.addView( menuElement );
            tr_spaceline.addView( spaceline );

            // Each title row is followed by its separator row, so the table alternates between the
            // two, starting with a title.
            mainMenuLayout.addView( tr, new TableLayout.LayoutParams( TableLayout.LayoutParams.WRAP_CONTENT,
                                                                     TableLayout.LayoutParams.WRAP_CONTENT ) );
            mainMenuLayout.addView( tr_spaceline, new TableLayout.LayoutParams( TableLayout.LayoutParams.WRAP_CONTENT,
                                                                                TableLayout.LayoutParams.WRAP_CONTENT ) );
        }


        // setting size for bottom toast <siteInfo>
        TextView siteinfo = findViewById( R.id.siteInfo );
        siteinfo.setTextColor( Color.parseColor( "#ffffff" ) );
        // The footer follows the menu size. Sizes above 105 lose 40 (120 gives 80). Sizes from 46
        // to 104 lose 30 (60 gives 30). Everything else, such as 20, 30 or 40, gets 20.
        // loadMenuFontSize never produces exactly 105.
        if (menuFontSize > 105){
            siteinfo.setTextSize( TypedValue.COMPLEX_UNIT_PX, menuFontSize - 40 );
        } else if ( menuFontSize > 45 && menuFontSize < 105){
            siteinfo.setTextSize( TypedValue.COMPLEX_UNIT_PX, menuFontSize - 30 );
        } else {
            siteinfo.setTextSize( TypedValue.COMPLEX_UNIT_PX, 20 );
        }

        // update widget (if there is one installed)
        ComponentName thisWidget = new ComponentName(this, IpWidgetActivity.class);
        // An empty array means no instance of this widget is placed on the home screen.
        int[] appWidgetIds = AppWidgetManager.getInstance(this).getAppWidgetIds(thisWidget);

        if ( appWidgetIds.length < 1 ) {
            Toast.makeText(this, "INFO: IP Widget nije aktivan.", Toast.LENGTH_SHORT).show();

        } else {
            try {

                Intent i = new Intent(this, IpWidgetActivity.class).setAction("updateFromIpMain");
                // A new IpWidgetActivity instance is created, and its onReceive is called directly
                // with this activity as context. No broadcast is sent; only that call handles the
                // "updateFromIpMain" action, and any failure is only logged.
                IpWidgetActivity ipWidget = new IpWidgetActivity();
                ipWidget.onReceive(this, i);
            } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling ipWidget.onReceive() from IP_Main class", e );
            }
        }

    }


    /**
     * Picks a size step from the screen density and saves it as a string in every section's size
     * keys. It also resets the last-read Kur'an position and the Kur'an view mode. It is called
     * only from the first-run branch, and one apply writes all keys together.
     */
    void initFontSizes(){
        int def_font_sizes;

        // setting up font-size for devices:
        DisplayMetrics metrics = new DisplayMetrics( );
        getWindowManager( ).getDefaultDisplay( ).getMetrics( metrics );

        int i = metrics.densityDpi;
        System.out.println(">>>>> Density value: " + i + " <<<<<");

        // The density buckets are: up to 120 gives step 0, 121..160 gives 1, 161..240 gives 2,
        // 241..320 gives 4, 321..480 gives 6, 481..640 gives 10. For example, 420 dpi gives step
        // 6, and the sections get 5.
        if ( i <= 120 ) {
            def_font_sizes = 0; // <20 pixel>
            System.out.println(">>>>> def_font_sizes = 0 (20 pixel) <<<<<");

        } else if ( i > 120 && i <= 160 ) {
            def_font_sizes = 1; // <30 pixel>
            System.out.println(">>>>> def_font_sizes = 1 (30 pixel) <<<<<");

        } else if ( i > 160 && i <= 240 ) {
            def_font_sizes = 2; // <40 pixel>
            System.out.println(">>>>> def_font_sizes = 2 (40 pixel) <<<<<");

        } else if ( i > 240 && i <= 320 ) {
            def_font_sizes = 4; // <60 pixel>
            System.out.println(">>>>> def_font_sizes = 4 (60 pixel) <<<<<");

        } else if ( i > 320 && i <= 480 ) {
            def_font_sizes = 6; // <80 pixel>
            System.out.println(">>>>> def_font_sizes = 6 (80 pixel) <<<<<");

        } else if ( i > 480 && i <= 640 ) {
            def_font_sizes = 10; // <160 pixel>
            System.out.println(">>>>> def_font_sizes = 10 (160 pixel - for 4K resolution) <<<<<");

        }  else {
            // not implemented density values - using default
            def_font_sizes = 4; // <60 pixel>
            // Densities above 640 fall back to step 4, the same step as the 241..320 bucket.
            System.out.println(">>>>> def_font_sizes = 4 (60 pixel) <<<<<");
        }

        // setting preferences:
        try { SharedPreferences.Editor editor = getSharedPreferences( "postavke", MODE_PRIVATE ).edit( );

            // The main menu gets the full step; loadMenuFontSize later matches this string against
            // MenuFontSizeValues.
            editor.putString( "pref_main_meni_size", Integer.toString( def_font_sizes ) );

            // other sections use one step smaller size than the main menu
            i = def_font_sizes - 1;
            // The variable i is reused and now holds the section step, not the density.
            editor.putString( "pref_dove_meni_size", Integer.toString( i ) );
            editor.putString( "pref_dove_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_dove_text_size", Integer.toString( i ) );

            editor.putString( "pref_namazi_meni_size", Integer.toString( i ) );
            editor.putString( "pref_namazi_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_namazi_text_size", Integer.toString( i ) );

            editor.putString( "pref_hadisi_meni_size", Integer.toString( i ) );
            editor.putString( "pref_hadisi_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_hadisi_text_size", Integer.toString( i ) );

            editor.putString( "pref_kuran_sura_meni_size", Integer.toString( i ) );
            editor.putString( "pref_kuran_sura_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_kuran_sura_text_size", Integer.toString( i ) );

            editor.putString( "pref_sure_meni_size", Integer.toString( i ) );
            editor.putString( "pref_sure_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_sure_text_size", Integer.toString( i ) );
            editor.putString( "pref_muhammed_meni_size", Integer.toString( i ) );
            editor.putString( "pref_muhammed_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_muhammed_text_size", Integer.toString( i ) );

            editor.putString( "pref_BajramSMS_meni_size", Integer.toString( i ) );
            editor.putString( "pref_BajramSMS_text_size", Integer.toString( i ) );

            editor.putString( "pref_IslamOpcenito_meni_size", Integer.toString( i ) );
            editor.putString( "pref_IslamOpcenito_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_IslamOpcenito_text_size", Integer.toString( i ) );

            editor.putString( "pref_Hadzdz_meni_size", Integer.toString( i ) );
            editor.putString( "pref_Hadzdz_naslov_size", Integer.toString( i ) );
            editor.putString( "pref_Hadzdz_text_size", Integer.toString( i ) );

            // Vaktija gets the full step, like the main menu, rather than the reduced section
            // step.
            editor.putString( "pref_vaktija_size", Integer.toString( def_font_sizes ) );

            // These resets survive only when the older store has no value to copy; the first-run
            // branch copies old values right after this method.
            editor.putInt( "readKuranSureID", 0 );
            editor.putString( "readKuranAjetID", "" );
            editor.putString( "pref_kuran_view", "0" );

            // apply updates the in-memory preferences at once, so fillMainMenuTable, which runs
            // later in onCreate, already reads the new pref_main_meni_size.
            editor.apply( );

        } catch ( Exception e ) { Log.e( null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   initiate font sizes in sharedpreferences", e );
            Toast.makeText(IP_Main.this, "Greška IM11.", Toast.LENGTH_LONG).show(); }
    }

}
