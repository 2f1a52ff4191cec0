/*
 * Shows six daily times (zora, izlazak, podne, ikindija, akšam, jacija) for a chosen location and
 * date. The base times come from the asset "vaktija", or from "vaktijaGF" for id 555, and
 * per-location minute offsets come from a monthly asset named "popravka" plus the two-digit month.
 * onCreate fixes the date from intent extras or from today, computes an hourly timeShift, loads
 * gradId from the "postavke" preferences and calls fillVaktijaTable, which parses the assets,
 * writes the formatted times into TextViews and refreshes the home-screen widget. Choosing a
 * location stores a new gradId and refills the table in place, while choosing a date restarts the
 * activity with the date as extras. fillVaktijaTable reads the shared fields gradId, day, month,
 * year, timeShift and textSize, so they must be set before it runs.
 */
package velvotor.prirucnik;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import navigation.DrawerHelper;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class Vaktija extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Location id that picks the assets and the branch in fillVaktijaTable. Id 79 is shown without
     * offsets under a fixed label, 555 switches to the "vaktijaGF" asset, and other positive ids
     * select a row of the monthly correction file. The id is persisted under "gradID" in
     * "postavke".
     */
    private int gradId;
    /**
     * Text size in raw pixels, applied with COMPLEX_UNIT_PX. loadTextSize overwrites it from the
     * preference and falls back to 50.
     */
    public int textSize = 50;
    /**
     * Filled by fillVaktijaTable from the second column of the current month's correction file, in
     * file order. It holds nulls until that method has run once.
     */
    private String[] cityNames = new String[126];
    /**
     * Selected date. After the increment in onCreate, month is 1-based (1 to 12), while Calendar
     * and DatePickerDialog use 0-based months.
     */
    public int day;
    public int month;
    public int year;
    /**
     * Captured when the activity object is constructed. DatePickerFragment uses a fresh instance's
     * calendar as the picker's minimum date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Whole hours added to every hour read from the asset. computeTimeShift sets it to +1, -1 or
     * 0.
     */
    public int timeShift = 0;
    TableLayout tableLayout;

    /**
     * Proces koji je zadužen za otvaranje prozora u kojem se vrši izbor grada.
     */
    View.OnClickListener cityClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                // A failure while building the location dialog is only logged.
                showCityDialog();
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   vaktijaonclicklistener", e);
            }
        }
    };

    /**
     * Formatted results of fillVaktijaTable, each in the form "HH:mm h", plus the label shown for
     * the location.
     */
    private String zoraTime, izlazakTime, podneTime, ikindijaTime, aksamTime, jacijaTime, cityName;

    /**
     * Proces koji je zadužen za otvaranje prozora u kojem se vrši izbor datuma.
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                // After the user picks a date, onDateSet restarts the activity with the new date.
                new DatePickerFragment().show(getSupportFragmentManager(), "datepicker");
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr2   vaktijaDateListener", e);
            }
        }
    };

    /**
     * Računa pomak vremena (u satima) zbog prelaska na ljetno (+1, mart) odnosno zimsko (-1, oktobar) računanje vremena.
     */
    private void computeTimeShift() {
        // Only March and October are examined. In any other month timeShift keeps its initial 0,
        // because this runs once per activity in onCreate.
        if (month == 3) {
            // Each branch pairs a list of years with the day after which the window starts, and
            // the window ends on the 30th because of day < 31. Example: for 29.03.2021 the fourth
            // branch matches (day > 27) and the shift is +1; for 31.03.2021 no branch matches and
            // it is 0.
            if ((year == 2018 || year == 2029 || year == 2035 || year == 2040 || year == 2046) && day > 24 && day < 31) {
                timeShift = +1;
            } else if ((year == 2023 || year == 2028 || year == 2034 || year == 2045) && day > 25 && day < 31) {
                timeShift = +1;
            } else if ((year == 2022 || year == 2033 || year == 2039 || year == 2044 || year == 2050) && day > 26 && day < 31) {
                timeShift = +1;
            } else if ((year == 2021 || year == 2027 || year == 2032 || year == 2038 || year == 2049) && day > 27 && day < 31) {
                timeShift = +1;
            } else if ((year == 2020 || year == 2026 || year == 2037 || year == 2043 || year == 2048) && day > 28 && day < 31) {
                timeShift = +1;
            } else if ((year == 2025 || year == 2031 || year == 2036 || year == 2042) && day == 30) {
                timeShift = +1;
            } else {
                timeShift = 0;
            }
            System.out.println("IP: " + day + "." + month + "." + year + ", Timeshift: " + timeShift + "h");
        }

        // Same scheme with -1. Example: for 27.10.2020 the first branch matches (day > 24) and the
        // shift is -1.
        if (month == 10) {
            if ((year == 2020 || year == 2026 || year == 2037 || year == 2043 || year == 2048) && day > 24 && day < 31) {
                timeShift = -1;
            } else if ((year == 2025 || year == 2031 || year == 2036 || year == 2042) && day > 25 && day < 31) {
                timeShift = -1;
            } else if ((year == 2019 || year == 2024 || year == 2030 || year == 2041 || year == 2047) && day > 26 && day < 31) {
                timeShift = -1;
            } else if ((year == 2018 || year == 2029 || year == 2035 || year == 2040 || year == 2046) && day > 27 && day < 31) {
                timeShift = -1;
            } else if ((year == 2017 || year == 2023 || year == 2028 || year == 2034 || year == 2045) && day > 28 && day < 31) {
                timeShift = -1;
            } else if ((year == 2022 || year == 2033 || year == 2039 || year == 2044 || year == 2050) && day == 30) {
                timeShift = -1;
            } else {
                timeShift = 0;
            }
            System.out.println("IP: " + day + "." + month + "." + year + ", Timeshift: " + timeShift + "h");
        }
    }

    /**
     * Metoda koja obnavlja aktivne vidžete (IpWidgetActivity).
     *
     * @param gradId Numerički ID grada za koji je potrebno ažurirati vidžet.
     */
    private void updateWidget(int gradId) {
        // Looks up the IpWidgetActivity instances placed on the home screen.
        int idArray[] = AppWidgetManager.getInstance(Vaktija.this).getAppWidgetIds(new ComponentName(Vaktija.this, IpWidgetActivity.class));
        // When no widget is placed, the method only shows a toast and returns, so in that case the
        // gradID preference is not written here.
        if (idArray.length < 1) {
            Toast.makeText(this, "INFO: Widget nije aktivan.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            SharedPreferences gradData = getSharedPreferences("postavke", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = gradData.edit();
            // Stores the id under the same key that onCreate reads.
            editor.putInt("gradID", gradId).apply();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   gradID update in updateWidget()", e);
        }
        // The receiver is instantiated directly and its onReceive is called synchronously with the
        // custom action "updateFromGfVaktija", not delivered as a broadcast.
        IpWidgetActivity appWidget = new IpWidgetActivity();
        Intent updateIntent = new Intent(Vaktija.this, IpWidgetActivity.class).setAction("updateFromGfVaktija");
        appWidget.onReceive(Vaktija.this, updateIntent);
    }

    /**
     * Rebuilds the display for the current gradId and date. It reads the day's base times, the
     * location's monthly offsets and the list of city names, derives six times, writes them into
     * the current layout's TextViews at textSize, wires the click handlers and finally refreshes
     * the widget. The vaktija layout must already be set, because the TextViews are found by id.
     * Each asset read catches its own exceptions, and a failed base-time read leaves time at
     * zeros.
     */
    void fillVaktijaTable() {

        try {
            loadTextSize();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   fillVaktijaTable on prepareVaktijaMenu", e);
        }

        // Slots 0 and 1 receive the day and month columns of the line. Pairs 2/3, 4/5, 6/7, 8/9,
        // 10/11 and 12/13 are hour and minute for zora, izlazak, podne, ikindija, akšam and
        // jacija, as the formulas below use them.
        int[] time = new int[14];
        // Only slots 0 to 4 are filled: the id, the display name, then the minute offsets (2 for
        // zora and izlazak, 3 for podne, 4 for ikindija, akšam and jacija).
        String[] correction = new String[10];

        // Two-digit zero padding is used both to match asset lines (5 March becomes "05,03") and
        // to print hours, minutes and the date.
        NumberFormat formatDate = new DecimalFormat("00");

// <editor-fold defaultstate="collapsed" desc="ucitavanje vremena">
        AssetManager assetManager = getAssets();
        try {
            BufferedReader reader;
            // Id 555 reads its own base-time asset, and every other id shares "vaktija".
            if (gradId != 555) {
                reader = new BufferedReader(new InputStreamReader(new DataInputStream(assetManager.open("vaktija"))));
            } else {
                reader = new BufferedReader(new InputStreamReader(new DataInputStream(assetManager.open("vaktijaGF"))));
            }
            String line;
            // Scans until a line starts with "DD,MM" of the selected date. The year is not part of
            // the key, so one line serves every year. If nothing matches, readLine ends with null,
            // the resulting exception is caught below and time stays all zeros.
            do {
                line = reader.readLine();
            } while (!line.startsWith(formatDate.format(day) + "," + formatDate.format(month)));
            StringTokenizer tokenizer = new StringTokenizer(line, ",");
            time[0] = Integer.parseInt(tokenizer.nextToken());
            time[1] = Integer.parseInt(tokenizer.nextToken());
            time[2] = Integer.parseInt(tokenizer.nextToken());
            time[3] = Integer.parseInt(tokenizer.nextToken());
            time[4] = Integer.parseInt(tokenizer.nextToken());
            time[5] = Integer.parseInt(tokenizer.nextToken());
            time[6] = Integer.parseInt(tokenizer.nextToken());
            time[7] = Integer.parseInt(tokenizer.nextToken());
            time[8] = Integer.parseInt(tokenizer.nextToken());
            time[9] = Integer.parseInt(tokenizer.nextToken());
            time[10] = Integer.parseInt(tokenizer.nextToken());
            time[11] = Integer.parseInt(tokenizer.nextToken());
            time[12] = Integer.parseInt(tokenizer.nextToken());
            time[13] = Integer.parseInt(tokenizer.nextToken());
            reader.close();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   ucitavanje vremena", e);
        }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="ucitavanje vremena - popravka za mjesec">
        if (gradId != 555) {
            try {
                // The asset name is "popravka" plus the two-digit month, for example "popravka03"
                // in March, so offsets can differ by month.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(assetManager.open("popravka" + formatDate.format(month)))));
                String line;
                do {
                    line = reader.readLine();
                } while (!line.startsWith("" + gradId));
                StringTokenizer tokenizer = new StringTokenizer(line, ",");
                correction[0] = tokenizer.nextToken();
                correction[1] = tokenizer.nextToken();
                correction[2] = tokenizer.nextToken();
                correction[3] = tokenizer.nextToken();
                correction[4] = tokenizer.nextToken();
                reader.close();
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   ucitavanje popravki 1", e);
            }
        }

        // A second pass over the same monthly file collects every location's display name.
        String line = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(assetManager.open("popravka" + formatDate.format(month)))));
            int z = 0;
            while ((line = reader.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(line, ",");
                tokenizer.nextToken();
                // Row z goes into slot z. showCityDialog maps list position i to id i+1, so the
                // row order of this file decides which id each name selects.
                cityNames[z] = tokenizer.nextToken();
                z++;
            }
            reader.close();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   ucitavanje popravki 2", e);
        }

        // Regular locations add the row's minute offsets and show the row's second column as the
        // name. An id of 0 or below matches no branch and leaves the earlier strings, but onCreate
        // replaces 0 with 79 beforehand.
        if (gradId > 0 && gradId != 79 && gradId != 555) {
            // Each time is converted to minutes past midnight as minute + offset + (hour +
            // timeShift) * 60. Example: hour 4, minute 35, offset "-3" and timeShift +1 give 35 -
            // 3 + 300 = 332, printed as 05:32 h.
            int zora = time[3] + Integer.parseInt(correction[2]) + (time[2] + timeShift) * 60;
            zoraTime = formatDate.format(zora / 60) + ":" + formatDate.format(zora % 60) + " h";
            int izlazak = time[5] + Integer.parseInt(correction[2]) + (time[4] + timeShift) * 60;
            izlazakTime = formatDate.format(izlazak / 60) + ":" + formatDate.format(izlazak % 60) + " h";
            int podne = time[7] + Integer.parseInt(correction[3]) + (time[6] + timeShift) * 60;
            podneTime = formatDate.format(podne / 60) + ":" + formatDate.format(podne % 60) + " h";
            int ikindija = time[9] + Integer.parseInt(correction[4]) + (time[8] + timeShift) * 60;
            ikindijaTime = formatDate.format(ikindija / 60) + ":" + formatDate.format(ikindija % 60) + " h";
            int aksam = time[11] + Integer.parseInt(correction[4]) + (time[10] + timeShift) * 60;
            aksamTime = formatDate.format(aksam / 60) + ":" + formatDate.format(aksam % 60) + " h";
            int jacija = time[13] + Integer.parseInt(correction[4]) + (time[12] + timeShift) * 60;
            jacijaTime = formatDate.format(jacija / 60) + ":" + formatDate.format(jacija % 60) + " h";
            cityName = correction[1];
        } else if (gradId == 79) {
            int zora = time[3] + (time[2] + timeShift) * 60;
            zoraTime = formatDate.format(zora / 60) + ":" + formatDate.format(zora % 60) + " h";
            int izlazak = time[5] + (time[4] + timeShift) * 60;
            izlazakTime = formatDate.format(izlazak / 60) + ":" + formatDate.format(izlazak % 60) + " h";
            int podne = time[7] + (time[6] + timeShift) * 60;
            podneTime = formatDate.format(podne / 60) + ":" + formatDate.format(podne % 60) + " h";
            int ikindija = time[9] + (time[8] + timeShift) * 60;
            ikindijaTime = formatDate.format(ikindija / 60) + ":" + formatDate.format(ikindija % 60) + " h";
            int aksam = time[11] + (time[10] + timeShift) * 60;
            aksamTime = formatDate.format(aksam / 60) + ":" + formatDate.format(aksam % 60) + " h";
            int jacija = time[13] + (time[12] + timeShift) * 60;
            jacijaTime = formatDate.format(jacija / 60) + ":" + formatDate.format(jacija % 60) + " h";
            cityName = "SARAJEVO";
        } else if (gradId == 555) {
            int zora = time[3] + (time[2] + timeShift) * 60;
            zoraTime = formatDate.format(zora / 60) + ":" + formatDate.format(zora % 60) + " h";
            int izlazak = time[5] + (time[4] + timeShift) * 60;
            izlazakTime = formatDate.format(izlazak / 60) + ":" + formatDate.format(izlazak % 60) + " h";
            int podne = time[7] + (time[6] + timeShift) * 60;
            podneTime = formatDate.format(podne / 60) + ":" + formatDate.format(podne % 60) + " h";
            int ikindija = time[9] + (time[8] + timeShift) * 60;
            ikindijaTime = formatDate.format(ikindija / 60) + ":" + formatDate.format(ikindija % 60) + " h";
            int aksam = time[11] + (time[10] + timeShift) * 60;
            aksamTime = formatDate.format(aksam / 60) + ":" + formatDate.format(aksam % 60) + " h";
            int jacija = time[13] + (time[12] + timeShift) * 60;
            jacijaTime = formatDate.format(jacija / 60) + ":" + formatDate.format(jacija % 60) + " h";
            cityName = "GÄNSERNDORF";
        }
        // Views are looked up on every call, because setContentView may have replaced them since
        // the last fill.
        TextView textGrad = findViewById(R.id.grad_textview);
        TextView textDatum = findViewById(R.id.datum_textview);
        TextView textZora = findViewById(R.id.zora_textview);
        TextView textIzlazak = findViewById(R.id.izlazak_textview);
        TextView textPodne = findViewById(R.id.podne_textview);
        TextView textIkindija = findViewById(R.id.ikindija_textview);
        TextView textAksam = findViewById(R.id.aksam_textview);
        TextView textJacija = findViewById(R.id.jacija_textview);

        textGrad.setText(cityName);
        // Tapping the location name opens the location dialog, and tapping the date opens the date
        // picker.
        textGrad.setOnClickListener(cityClickListener);
        textGrad.setTypeface(null, Typeface.BOLD);
        textGrad.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textDatum.setText(formatDate.format(day) + "." + formatDate.format(month) + "." + year);
        textDatum.setOnClickListener(dateClickListener);
        textDatum.setTypeface(null, Typeface.BOLD);
        textDatum.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textZora.setText("Zora: " + zoraTime);
        textZora.setTypeface(null, Typeface.BOLD);
        textZora.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textIzlazak.setText("Izlazak: " + izlazakTime);
        textIzlazak.setTypeface(null, Typeface.BOLD);
        textIzlazak.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textPodne.setText("Podne: " + podneTime);
        textPodne.setTypeface(null, Typeface.BOLD);
        textPodne.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textIkindija.setText("Ikindija: " + ikindijaTime);
        textIkindija.setTypeface(null, Typeface.BOLD);
        textIkindija.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textAksam.setText("Akšam: " + aksamTime);
        textAksam.setTypeface(null, Typeface.BOLD);
        textAksam.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textJacija.setText("Jacija: " + jacijaTime);
        textJacija.setTypeface(null, Typeface.BOLD);
        textJacija.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Only ids below 200 get the gesture, and 555 is not one of them. Once 555 is set, the
        // else branch removes both listeners.
        if (gradId < 200) {
            // A long press on the zora row arms a tap counter on the jacija row.
            textZora.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    textJacija.setOnClickListener(new View.OnClickListener() {
                        // The counter starts at 1, and the timestamp is taken at arming time in
                        // whole seconds, so the first tap must also come within 2 seconds of the
                        // long press to count.
                        int brojKlikova = 1;
                        int zadnjiKlik = (int) (System.currentTimeMillis() / 1000);

                        public void onClick(View v) {
                            int sada = (int) (System.currentTimeMillis() / 1000);
                            int razmak = sada - zadnjiKlik;
                            zadnjiKlik = (int) (System.currentTimeMillis() / 1000);
                            // Trace: after arming, taps 1 to 9, each within 2 seconds, raise the
                            // counter from 1 to 10, and tap 10 finds it at 10 and switches. A gap
                            // over 2 seconds resets it to 0, after which 10 counted taps plus one
                            // more are needed.
                            if (brojKlikova == 10) {
                                brojKlikova = 0;
                                try {
                                    SharedPreferences gradData = getSharedPreferences("postavke", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = gradData.edit();
                                    // Stores 555, then rebuilds the layout, drawer and table the
                                    // same way a location choice does, and refreshes the widget.
                                    editor.putInt("gradID", 555).apply();
                                    gradId = 555;
                                    setContentView(R.layout.vaktija_layout);
                                    DrawerHelper.prepareDrawer(Vaktija.this);
                                    tableLayout = findViewById(R.id.Vaktija_Layout);
                                    fillVaktijaTable();
                                    updateWidget(gradId);
                                } catch (Exception e) {
                                    Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   gradID=555", e);
                                }
                            } else if (brojKlikova <= 10 && razmak <= 2) {
                                brojKlikova = brojKlikova + 1;
                            } else {
                                brojKlikova = 0;
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            textZora.setOnLongClickListener(null);
            textJacija.setOnClickListener(null);
        }

        // Runs on every fill, including the first one from onCreate.
        updateWidget(gradId);
    }

    /**
     * Maps the stored "pref_vaktija_size" string to a pixel size by its position in
     * R.array.TextFontSizeValues. Positions 0 to 6 give 20 to 80 in steps of 10, and positions 7
     * to 10 give 100 to 160 in steps of 20. A value matching no entry gives 50. If the array has
     * fewer than 11 entries and no earlier one matched, the index exception is caught and textSize
     * keeps its previous value.
     */
    public void loadTextSize() {
        String pref_vaktija_value = "";
        SharedPreferences postavke = getSharedPreferences("postavke", Context.MODE_PRIVATE);
        try {
            pref_vaktija_value = postavke.getString("pref_vaktija_size", pref_vaktija_value);
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRrr   pref_vaktija_size", e);
        }
        String TextFontSizeValues[] = getResources().getStringArray(R.array.TextFontSizeValues);
        try {
            if (pref_vaktija_value.equals(TextFontSizeValues[0]))
                textSize = 20;
            else if (pref_vaktija_value.equals(TextFontSizeValues[1]))
                textSize = 30;
            else if (pref_vaktija_value.equals(TextFontSizeValues[2]))
                textSize = 40;
            else if (pref_vaktija_value.equals(TextFontSizeValues[3]))
                textSize = 50;
            else if (pref_vaktija_value.equals(TextFontSizeValues[4]))
                textSize = 60;
            else if (pref_vaktija_value.equals(TextFontSizeValues[5]))
                textSize = 70;
            else if (pref_vaktija_value.equals(TextFontSizeValues[6]))
                textSize = 80;
            else if (pref_vaktija_value.equals(TextFontSizeValues[7]))
                textSize = 100;
            else if (pref_vaktija_value.equals(TextFontSizeValues[8]))
                textSize = 120;
            else if (pref_vaktija_value.equals(TextFontSizeValues[9]))
                textSize = 140;
            else if (pref_vaktija_value.equals(TextFontSizeValues[10]))
                textSize = 160;
            else {
                System.out.println("ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR: 'pref_vaktija_size' nema odgovarajuću vrijednost, najvjerovatnije nije učitan iz DefaultSharedPreferences");
                textSize = 50;
            }
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   prepareVaktijaMenu", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaktija_layout);

        // These extras come from DatePickerFragment.onDateSet and carry a 0-based month, as
        // Calendar.MONTH does, so the single increment below serves both paths.
        if (getIntent().hasExtra("newDay")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                day = extras.getInt("newDay");
                month = extras.getInt("newMonth");
                year = extras.getInt("newYear");
            } else {
                Toast.makeText(this, "Greška V-01", Toast.LENGTH_SHORT).show();
            }
        } else {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Converts to a 1-based month: March arrives as 2 and becomes 3, which is what
        // computeTimeShift and the asset names expect.
        month++;
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'vaktija_layout' (" + day + "." + month + "." + year + ") >>>>>>>>>>>>>>>>>>>");

        computeTimeShift();

        try {
            SharedPreferences gradData = getSharedPreferences("postavke", Context.MODE_PRIVATE);
            gradId = gradData.getInt("gradID", 0);
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   gradID" + gradId, e);
        }
        // An id of 0 means nothing has been stored yet.
        if (gradId > 0) {
            Toast.makeText(Vaktija.this, "Kliknite na trenutno određenu lokaciju ili na datum, u koliko ih želite promjeniti.", Toast.LENGTH_LONG).show();
        }

        // On first run the id defaults to 79 and is stored, then the location chooser opens so the
        // user can pick another.
        if (gradId == 0) {
            gradId = 79;
            try {
                SharedPreferences gradData = getSharedPreferences("postavke", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gradData.edit();
                editor.putInt("gradID", 79).apply();
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   gradID update", e);
            }
            try {
                showCityDialog();
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   CityChoice", e);
            }
        }

        // Back press handles three cases. It closes an open drawer, restores the prayer-time
        // layout when the current content lacks Vaktija_Layout, and otherwise returns to IP_Main
        // with CLEAR_TOP and finishes this activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (findViewById(R.id.Vaktija_Layout) == null) {
                    try {
                        setContentView(R.layout.vaktija_layout);
                        DrawerHelper.prepareDrawer(Vaktija.this);
                        tableLayout = findViewById(R.id.Vaktija_Layout);
                        fillVaktijaTable();
                    } catch (Exception e) {
                        Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   Vaktija handleOnBackPressed()", e);
                    }
                } else {
                    Intent intent = new Intent(Vaktija.this, IP_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                    System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'vaktija_layout' <<<<<<<<<<<<<<<<<<<<");
                }
            }
        });
        try {
            DrawerHelper.prepareDrawer(this);
        } catch (Exception e) {
            Log.e("prepareDrawer", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  Vaktija prepareDrawer", e);
            Toast.makeText(this, "Greška V-1.", Toast.LENGTH_LONG).show();
        }

        // Must follow setContentView and prepareDrawer so that fillVaktijaTable finds its
        // TextViews in this layout.
        tableLayout = findViewById(R.id.Vaktija_Layout);
        try {
            fillVaktijaTable();
        } catch (Exception e) {
            Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   fillVaktijaTable", e);
        }
    }

    /**
     * Proces koji je zadužen za otvaranje prozora u kojem se vrši izbor grada.
     */
    private void showCityDialog() {
        // Lists cityNames. Choosing position which stores id which + 1, rebuilds the layout and
        // drawer, refills the table for the new id and refreshes the widget, while cancel only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Izaberite lokaciju");
        builder.setItems(cityNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    SharedPreferences gradData = getSharedPreferences("postavke", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = gradData.edit();
                    // Position 0 becomes id 1, so ids follow the correction file's row order
                    // starting at 1.
                    gradId = which + 1;
                    editor.putInt("gradID", gradId).apply();
                    // Setting the content view again yields a fresh layout for fillVaktijaTable,
                    // so the drawer is wired again for the new view tree.
                    setContentView(R.layout.vaktija_layout);
                    DrawerHelper.prepareDrawer(Vaktija.this);
                    tableLayout = findViewById(R.id.Vaktija_Layout);
                    fillVaktijaTable();
                    updateWidget(gradId);
                } catch (Exception e) {
                    Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   CityChoice(): gradID " + which + "1", e);
                }
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // These two items log an end marker first. Every item, these included, is passed to
        // DrawerHelper and its result is returned.
        int id = item.getItemId();
        if (id == R.id.nav_info || id == R.id.nav_preporuci) {
            System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'vaktija_layout/meni' <<<<<<<<<<<<<<<<<<<<");
        }
        return DrawerHelper.handleNavigationItem(this, item, findViewById(R.id.drawer_layout));
    }

    /**
     * Date chooser that reads the displayed date from the hosting Vaktija and, on selection,
     * restarts Vaktija with the new date. The separate Vaktija object in vaktija is used only for
     * its fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Vaktija vaktija = new Vaktija();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The host must be a Vaktija, otherwise this cast fails.
            Vaktija prikazana = (Vaktija) requireActivity();
            vaktija.year = prikazana.year;
            vaktija.month = prikazana.month;
            vaktija.day = prikazana.day;
            // Returns to a 0-based month for DatePickerDialog: day 5, month 3, year 2025 opens the
            // picker at 5 March.
            vaktija.month--;
            DatePickerDialog d = new DatePickerDialog(requireActivity(), this, vaktija.year, vaktija.month, vaktija.day);

            DatePicker picker = d.getDatePicker();

            Calendar lastDate = Calendar.getInstance();
            // The upper limit is 31 December 2050, the last year listed in computeTimeShift.
            lastDate.set(2050, Calendar.DECEMBER, 31);
            long maxD = lastDate.getTimeInMillis();

            try {
                // The holder's calendar was captured when this fragment was constructed, so the
                // earliest selectable date is that moment.
                picker.setMinDate(vaktija.calendar.getTimeInMillis());
                picker.setMaxDate(maxD);
            } catch (Exception e) {
                Log.e(null, "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR    setMinDate / setMaxDate", e);
            }
            return d;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            requireDialog().dismiss();
            view.invalidate();
            Intent intent = new Intent(requireActivity(), Vaktija.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current activity finishes and a new Vaktija starts with CLEAR_TOP, so its
            // onCreate recomputes timeShift and reloads everything for the chosen date.
            requireActivity().finish();
            intent.setType("text/plain");
            intent.putExtra("newDay", day);
            intent.putExtra("newMonth", month);
            intent.putExtra("newYear", year);
            startActivity(intent);
        }
    }
}
