/*
 * Runs a home-screen widget that shows six daily times for a chosen city, the time left until the
 * next one, and a highlight on the interval that is running now. A broadcast reaches onReceive,
 * which loads the city id from the "postavke" preferences into the static cityId. For the update
 * actions, or when the city has changed, it calls onUpdate, which runs updateAppWidget once per
 * widget id. updateAppWidget fills the date fields and the assets handle, sets timeshift and
 * builds fresh RemoteViews; calcTimes then reads the asset tables and writes texts and colours
 * into those views before they are pushed. A repeating alarm, set by scheduleWidgetUpdate and
 * cancelled by clearWidgetUpdate and stopAlarm, sends the AUTO_UPDATE broadcast that starts this
 * cycle again about once a minute.
 */
package velvotor.prirucnik;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class IpWidgetActivity extends AppWidgetProvider {
    /**
     * Static, so the static scheduleWidgetUpdate can use it too; onReceive and
     * scheduleWidgetUpdate reassign it and read the "gradID" key from it.
     */
    static SharedPreferences preferences;
    private AssetManager assets;
    /**
     * Static so the static scheduleWidgetUpdate and the instance method calcTimes share it. 0
     * means no id is stored, and onReceive turns that into 79. The value picks the tables: 555
     * reads "vaktijaGF", every other id reads "vaktija", ids below 200 also load a correction row,
     * and 79 and 555 show table times without offsets.
     */
    static int cityId = 0;
    /**
     * Last id onReceive has seen. Because it is static it outlives each provider instance for as
     * long as the process lives, which lets a changed stored id be detected between broadcasts; 0
     * means none seen yet.
     */
    static int lastCityId = 0;
    private String cityName;
    /**
     * Formatted "HH:mm" strings built by calcTimes and written to the views; an id that matches
     * none of calcTimes' branches leaves them unset.
     */
    private String zoraTime;
    private String sunriseTime;
    private String noonTime;
    private String asrTime;
    private String maghribTime;
    private String ishaTime;
    /**
     * Date fields filled by updateAppWidget before updateTimeshift and calcTimes read them; month
     * is 1-based here.
     */
    private int year;
    private int month;
    private int dayOfMonth;
    static int minute;
    /**
     * Filled by calcTimes from the second column of the month's correction asset, one entry per
     * line in file order.
     */
    private String[] cityNames = new String[126];

    /**
     * Rebuilt on every updateAppWidget call; calcTimes and highlightPrayer write into it, so it
     * has to exist before either runs.
     */
    private RemoteViews views;
    /**
     * Taken once when the instance is created; every date and clock value below comes from this
     * snapshot, not from the moment calcTimes runs.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Hours added to every hour read from the table; updateTimeshift sets it only in months 3 and
     * 10, otherwise it stays at 0.
     */
    private int timeshift = 0;


    /**
     * Finds today's row in the time table, applies the city offsets and timeshift, formats six
     * times, picks the interval that holds the current minute and writes it all into views. It
     * relies on assets, month, dayOfMonth, timeshift, views and cityId being set first, which
     * updateAppWidget does.
     */
    private void calcTimes() {
        // Holds the 14 integers of the row: day, month, then six hour/minute pairs, with the hour
        // at even index 2 to 12 and its minute at the next odd index.
        int[] myDate = new int[14];
        String[] correction = new String[10];
        // Pads to two digits, so day 5 of month 3 gives the row prefix "05,03", and hour 4 with
        // minute 8 prints as "04:08".
        NumberFormat formatter = new DecimalFormat("00");
        try {
            // Both branches parse the same 14-column layout; only the asset name differs.
            if (cityId != 555) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(assets.open("vaktija"))));
                String myDateData;
                // Reads line by line until one begins with today's "dd,mm"; the first such line
                // wins.
                do {
                    myDateData = br.readLine();
                } while (!myDateData.startsWith(formatter.format(dayOfMonth) + "," + formatter.format(month)));
                StringTokenizer ToParse = new StringTokenizer(myDateData, ",");
                myDate[0] = Integer.parseInt(ToParse.nextToken());
                myDate[1] = Integer.parseInt(ToParse.nextToken());
                myDate[2] = Integer.parseInt(ToParse.nextToken());
                myDate[3] = Integer.parseInt(ToParse.nextToken());
                myDate[4] = Integer.parseInt(ToParse.nextToken());
                myDate[5] = Integer.parseInt(ToParse.nextToken());
                myDate[6] = Integer.parseInt(ToParse.nextToken());
                myDate[7] = Integer.parseInt(ToParse.nextToken());
                myDate[8] = Integer.parseInt(ToParse.nextToken());
                myDate[9] = Integer.parseInt(ToParse.nextToken());
                myDate[10] = Integer.parseInt(ToParse.nextToken());
                myDate[11] = Integer.parseInt(ToParse.nextToken());
                myDate[12] = Integer.parseInt(ToParse.nextToken());
                myDate[13] = Integer.parseInt(ToParse.nextToken());
                br.close();
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(assets.open("vaktijaGF"))));
                String myDateData;
                do {
                    myDateData = br.readLine();
                } while (!myDateData.startsWith(formatter.format(dayOfMonth) + "," + formatter.format(month)));

                StringTokenizer ToParse = new StringTokenizer(myDateData, ",");
                myDate[0] = Integer.parseInt(ToParse.nextToken());
                myDate[1] = Integer.parseInt(ToParse.nextToken());
                myDate[2] = Integer.parseInt(ToParse.nextToken());
                myDate[3] = Integer.parseInt(ToParse.nextToken());
                myDate[4] = Integer.parseInt(ToParse.nextToken());
                myDate[5] = Integer.parseInt(ToParse.nextToken());
                myDate[6] = Integer.parseInt(ToParse.nextToken());
                myDate[7] = Integer.parseInt(ToParse.nextToken());
                myDate[8] = Integer.parseInt(ToParse.nextToken());
                myDate[9] = Integer.parseInt(ToParse.nextToken());
                myDate[10] = Integer.parseInt(ToParse.nextToken());
                myDate[11] = Integer.parseInt(ToParse.nextToken());
                myDate[12] = Integer.parseInt(ToParse.nextToken());
                myDate[13] = Integer.parseInt(ToParse.nextToken());
                br.close();
            }
        } catch (Exception e) {
            // A failure while reading or parsing is only logged; entries of myDate not yet parsed
            // stay 0 and the method goes on with them.
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calcTimes(), učitavanje vremena", e);
        }

        // To znači: "ako je KORISNIK odabrao NEfavoritski grad" TJ. grad IZ POPRAVKI
        int delta0 = 0;
        int delta1 = 0;
        int delta2 = 0;
        // Ids below 200, 79 included, load a row from the month's correction asset "popravka" plus
        // two-digit month: column 0 id, column 1 city name, columns 2 to 4 minute offsets.
        if (cityId < 200) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(assets.open("popravka" + formatter.format(month)))));
                String popravkaPodaci;
                do {
                    popravkaPodaci = br.readLine();
                } while (!popravkaPodaci.startsWith(cityId + ""));
                StringTokenizer ToParse = new StringTokenizer(popravkaPodaci, ",");
                correction[0] = ToParse.nextToken();
                correction[1] = ToParse.nextToken();
                correction[2] = ToParse.nextToken();
                correction[3] = ToParse.nextToken();
                correction[4] = ToParse.nextToken();
                br.close();
            } catch (Exception e) {
                Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calcTimes(), ucitavanje popravki 1", e);
            }

            // Second pass reopens the same asset and collects column 1 of every line into
            // cityNames.
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(assets.open("popravka" + formatter.format(month)))));
                String popravkaPodaci;
                int i = 0;
                while ((popravkaPodaci = br.readLine()) != null) {
                    StringTokenizer ToParse = new StringTokenizer(popravkaPodaci, ",");
                    ToParse.nextToken();//skip the first column
                    cityNames[i] = ToParse.nextToken();
                    i++;
                }
                br.close();
            } catch (Exception e) {
                Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   ucitavanje popravki 2", e);
            }

            //parse the correction deltas of the chosen city
            delta0 = Integer.parseInt(correction[2]);
            delta1 = Integer.parseInt(correction[3]);
            delta2 = Integer.parseInt(correction[4]);
        } // END of if (cityId < 200)


        // Each time as minutes since midnight; they stay 0 when no city branch fills them, and the
        // interval tests below use them as they stand.
        int ZoraMinutes = 0;
        int IzlazakMinutes = 0;
        int PodneMinutes = 0;
        int IkindijaMinutes = 0;
        int AksamMinutes = 0;
        int JacijaMinutes = 0;


        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinutes = calendar.get(Calendar.MINUTE);
        // Current minute of the day from the snapshot: 13:10 gives 10 + 13 * 60 = 790.
        int minutesFromDayStart = currentMinutes + currentHour * 60;


        //Execute the calculation only for cities that should be calculated (not for favorite cities: Sarajevo, Gänserndorf)
        if (cityId > 0 && cityId != 79 && cityId != 555) { // called ONLY for custom cities (not for favorite cities)
            // delta0 shifts the first two times, delta1 the third and delta2 the last three.
            // Example: hour 4, minute 35, delta0 3, timeshift 0 gives 35 + 3 + 240 = 278, shown as
            // "04:38". Division and remainder carry minute overflow into the hour: minute 58 plus
            // 5 at hour 4 gives 303, shown as "05:03".
            ZoraMinutes = myDate[3] + delta0 + (myDate[2] + timeshift) * 60;
            String realHourZ = formatter.format(ZoraMinutes / 60);
            String realMinutesZ = formatter.format(ZoraMinutes % 60);
            zoraTime = realHourZ + ":" + realMinutesZ;

            IzlazakMinutes = myDate[5] + delta0 + (myDate[4] + timeshift) * 60;
            String realHourI = formatter.format(IzlazakMinutes / 60);
            String realMinutesI = formatter.format(IzlazakMinutes % 60);
            sunriseTime = realHourI + ":" + realMinutesI;

            PodneMinutes = myDate[7] + delta1 + (myDate[6] + timeshift) * 60;
            String realHourP = formatter.format(PodneMinutes / 60);
            String realMinutesP = formatter.format(PodneMinutes % 60);
            noonTime = realHourP + ":" + realMinutesP;

            IkindijaMinutes = myDate[9] + delta2 + (myDate[8] + timeshift) * 60;
            String realHourIk = formatter.format(IkindijaMinutes / 60);
            String realMinutesIk = formatter.format(IkindijaMinutes % 60);
            asrTime = realHourIk + ":" + realMinutesIk;

            AksamMinutes = myDate[11] + delta2 + (myDate[10] + timeshift) * 60;
            String realHourA = formatter.format(AksamMinutes / 60);
            String realMinutesA = formatter.format(AksamMinutes % 60);
            maghribTime = realHourA + ":" + realMinutesA;

            JacijaMinutes = myDate[13] + delta2 + (myDate[12] + timeshift) * 60;
            String realHourJ = formatter.format(JacijaMinutes / 60);
            String realMinutesJ = formatter.format(JacijaMinutes % 60);
            ishaTime = realHourJ + ":" + realMinutesJ;

            // For these ids the displayed name comes from column 1 of the correction row.
            cityName = correction[1];

        } else if (cityId == 79) { // Sarajevo
            // No offsets are added for this id, only timeshift; the name is fixed in code.
            ZoraMinutes = myDate[3] + (myDate[2] + timeshift) * 60;
            String realHourZ = formatter.format(ZoraMinutes / 60);
            String realMinutesZ = formatter.format(ZoraMinutes % 60);
            zoraTime = realHourZ + ":" + realMinutesZ;

            IzlazakMinutes = myDate[5] + (myDate[4] + timeshift) * 60;
            String realHourI = formatter.format(IzlazakMinutes / 60);
            String realMinutesI = formatter.format(IzlazakMinutes % 60);
            sunriseTime = realHourI + ":" + realMinutesI;

            PodneMinutes = myDate[7] + (myDate[6] + timeshift) * 60;
            String realHourP = formatter.format(PodneMinutes / 60);
            String realMinutesP = formatter.format(PodneMinutes % 60);
            noonTime = realHourP + ":" + realMinutesP;

            IkindijaMinutes = myDate[9] + (myDate[8] + timeshift) * 60;
            String realHourIk = formatter.format(IkindijaMinutes / 60);
            String realMinutesIk = formatter.format(IkindijaMinutes % 60);
            asrTime = realHourIk + ":" + realMinutesIk;

            AksamMinutes = myDate[11] + (myDate[10] + timeshift) * 60;
            String realHourA = formatter.format(AksamMinutes / 60);
            String realMinutesA = formatter.format(AksamMinutes % 60);
            maghribTime = realHourA + ":" + realMinutesA;

            JacijaMinutes = myDate[13] + (myDate[12] + timeshift) * 60;
            String realHourJ = formatter.format(JacijaMinutes / 60);
            String realMinutesJ = formatter.format(JacijaMinutes % 60);
            ishaTime = realHourJ + ":" + realMinutesJ;

            cityName = "SARAJEVO";
        } else if (cityId == 555) { // Gänserndorf
            // Same arithmetic as the branch above, but on the row read from "vaktijaGF"; the name
            // is again fixed in code.
            ZoraMinutes = myDate[3] + (myDate[2] + timeshift) * 60;
            String realHourZ = formatter.format(ZoraMinutes / 60);
            String realMinutesZ = formatter.format(ZoraMinutes % 60);
            zoraTime = realHourZ + ":" + realMinutesZ;

            IzlazakMinutes = myDate[5] + (myDate[4] + timeshift) * 60;
            String realHourI = formatter.format(IzlazakMinutes / 60);
            String realMinutesI = formatter.format(IzlazakMinutes % 60);
            sunriseTime = realHourI + ":" + realMinutesI;

            PodneMinutes = myDate[7] + (myDate[6] + timeshift) * 60;
            String realHourP = formatter.format(PodneMinutes / 60);
            String realMinutesP = formatter.format(PodneMinutes % 60);
            noonTime = realHourP + ":" + realMinutesP;

            IkindijaMinutes = myDate[9] + (myDate[8] + timeshift) * 60;
            String realHourIk = formatter.format(IkindijaMinutes / 60);
            String realMinutesIk = formatter.format(IkindijaMinutes % 60);
            asrTime = realHourIk + ":" + realMinutesIk;

            AksamMinutes = myDate[11] + (myDate[10] + timeshift) * 60;
            String realHourA = formatter.format(AksamMinutes / 60);
            String realMinutesA = formatter.format(AksamMinutes % 60);
            maghribTime = realHourA + ":" + realMinutesA;

            JacijaMinutes = myDate[13] + (myDate[12] + timeshift) * 60;
            String realHourJ = formatter.format(JacijaMinutes / 60);
            String realMinutesJ = formatter.format(JacijaMinutes % 60);
            ishaTime = realHourJ + ":" + realMinutesJ;

            cityName = "GÄNSERNDORF";
        }


        // If no interval below matches, the countdown stays empty and "xxx" leaves every row
        // white.
        String nextPraTime = "";
        String nextPrayer = "xxx";

        //FAJR/ZORA time
        if (minutesFromDayStart >= ZoraMinutes && minutesFromDayStart < IzlazakMinutes) {
            // Each branch tests a half-open interval from one time up to the next in day order.
            // The countdown is the next start minus now, formatted "-HH:mm h", and nextPrayer
            // names the interval's start. Example: now 790, Podne 720, Ikindija 930 falls in the
            // "podne" branch; 930 - 790 = 140 gives "-02:20 h".
            int diffM = IzlazakMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "zora";

            //SUNRISE /IZLAZAK time
        } else if (minutesFromDayStart >= IzlazakMinutes && minutesFromDayStart < PodneMinutes) {
            int diffM = PodneMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "izlazak";

            //NOON /PODNE time
        } else if (minutesFromDayStart >= PodneMinutes && minutesFromDayStart < IkindijaMinutes) {
            int diffM = IkindijaMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "podne";

            //ASR/IKINDIJA time
        } else if (minutesFromDayStart >= IkindijaMinutes && minutesFromDayStart < AksamMinutes) {
            int diffM = AksamMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "ikindija";

            //MAGHRIB/ AKSAM time
        } else if (minutesFromDayStart >= AksamMinutes && minutesFromDayStart < JacijaMinutes) {
            int diffM = JacijaMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "aksam";

            //ISHA/JACIJA time
        } else if (minutesFromDayStart >= JacijaMinutes && minutesFromDayStart <= 1439) {
            // between Isha and midnight: count down to tomorrow's Zora (+1440 minutes)
            ZoraMinutes = ZoraMinutes + 1440;
            // Example: now 1320 (22:00) and Zora 278 give 1718 - 1320 = 398, so "-06:38 h". Only
            // the local changes here; zoraTime was formatted earlier and still shows today's
            // value.
            int diffM = ZoraMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "jacija";

            //FAJR/ZORA time - after midnight
        } else if (minutesFromDayStart >= 0 && minutesFromDayStart < ZoraMinutes) {
            // Before dawn this counts down to today's Zora and reuses the "jacija" tag, so the
            // highlight matches the late-evening interval. Example: now 60 and Zora 278 give 218,
            // so "-03:38 h".
            int diffM = ZoraMinutes - minutesFromDayStart;
            int diffHi = diffM / 60;
            String diffHS = formatter.format(diffHi);
            String diffMinuti = formatter.format(diffM % 60);
            nextPraTime = "-" + diffHS + ":" + diffMinuti + " h";
            nextPrayer = "jacija";
        }


        // Only fills views; nothing reaches the screen until updateAppWidget hands views to the
        // manager.
        views.setTextViewText(R.id.widget_grad, cityName); // grad naziv
        // Date is written without padding, such as 5.3 followed by the year, with the month
        // already 1-based.
        views.setTextViewText(R.id.widget_datum, dayOfMonth + "." + month + "." + year); // Dan u mjesecu/mjesec/Godina
        views.setTextViewText(R.id.nextPrayerValue, nextPraTime); // - time to go to next praTime

        views.setTextViewText(R.id.zoraValue, zoraTime);
        views.setTextViewText(R.id.izlazakValue, sunriseTime);
        views.setTextViewText(R.id.podneValue, noonTime);
        views.setTextViewText(R.id.ikindijaValue, asrTime);
        views.setTextViewText(R.id.aksamValue, maghribTime);
        views.setTextViewText(R.id.jacijaValue, ishaTime);

        // Must run after the interval branches, because the colours and the next-time label depend
        // on nextPrayer.
        highlightPrayer(nextPrayer);
    } //END of calcTimes()

    /**
     * Cancels the repeating alarm by passing cancel a PendingIntent built the same way as the one
     * used when it was scheduled.
     */
    public static void clearWidgetUpdate(Context context) {
        Log.d("IP-WIDGET", ">>>>>>>>>>> 'clearWidgetUpdate' method >>>>>>>>>>>>>>>>>>>");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createUpdateIntent(context));
    }

    /**
     * Ids of all placed instances of this provider; the array is empty when none are placed.
     */
    private static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, IpWidgetActivity.class));
    }

    /**
     * A fixed request code and the AUTO_UPDATE action aimed at this class give scheduling and
     * cancelling the same broadcast identity. FLAG_CANCEL_CURRENT discards an existing one of that
     * identity and builds a new one carrying the current widget ids, and FLAG_IMMUTABLE stops the
     * receiver from altering it.
     */
    private static PendingIntent createUpdateIntent(Context context) {
        return PendingIntent.getBroadcast(context, 18112023,
                new Intent(context, IpWidgetActivity.class).setAction("AUTO_UPDATE").putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context)),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    //UPDATE WIDGET every minute
    public static void scheduleWidgetUpdate(Context context) {
        // Refreshes the static cityId from "gradID", 0 when absent, before scheduling; a failure
        // here is only logged and scheduling still goes ahead.
        try {
            preferences = context.getSharedPreferences("postavke", Context.MODE_PRIVATE);
            cityId = preferences.getInt("gradID", 0);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  scheduleWidgetUpdate(): gradID:" + cityId, e);
        }

        // The alarm is set only while at least one widget instance exists.
        if (getWidgetIds(context) != null && getWidgetIds(context).length > 0) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = createUpdateIntent(context);
            Calendar calendar = Calendar.getInstance();
            //first update in 60 SECONDS (every redraw schedules the next one)
            calendar.add(Calendar.MILLISECOND, 60000);
            // RTC does not wake a sleeping device, and inexact repeating lets the system shift
            // delivery, so the interval is approximate. Each redraw calls this again, so the first
            // trigger is set 60 s after the latest redraw.
            alarmManager.setInexactRepeating(AlarmManager.RTC,
                    calendar.getTimeInMillis(),
                    60000, pendingIntent);
        }
    }


    /**
     * Paints the label and value pair named by nextPrayer green and all other pairs white, and
     * sets the prefix text that names the next time. A string that matches no case leaves the
     * freshly built views as they are.
     */
    private void highlightPrayer(String nextPrayer) {
        switch (nextPrayer) {
            case "zora":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                // During the Zora interval the next event is sunrise, which the countdown in
                // calcTimes also targets.
                views.setTextViewText(R.id.widgetNextPrayer, "Izl. sunca: ");
                break;
            case "izlazak":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                views.setTextViewText(R.id.widgetNextPrayer, "Podne: ");
                break;
            case "podne":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                views.setTextViewText(R.id.widgetNextPrayer, "Ikindija: ");
                break;
            case "ikindija":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                views.setTextViewText(R.id.widgetNextPrayer, "Akšam: ");
                break;
            case "aksam":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                views.setTextViewText(R.id.widgetNextPrayer, "Jacija: ");
                break;
            case "jacija":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#00FF00"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#00FF00"));

                // This case covers both the late-evening and the after-midnight intervals, and
                // both count down to Zora.
                views.setTextViewText(R.id.widgetNextPrayer, "Zora: ");
                break;
            case "xxx":
                views.setTextColor(R.id.widgetZora, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.zoraValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIzlazak, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.izlazakValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetPodne, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.podneValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetIkindija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.ikindijaValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetAksam, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.aksamValue, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.widgetJacija, Color.parseColor("#FFFFFF"));
                views.setTextColor(R.id.jacijaValue, Color.parseColor("#FFFFFF"));

                views.setTextViewText(R.id.widgetNextPrayer, "xxx: ");
                break;
        }

    } // END of highlightPrayer(nextPrayer);


    //stop Alarm LISTENER method
    private void stopAlarm(Context context) {
        // Builds an intent with the same target class, action and request code as
        // createUpdateIntent, without the widget-id extra, and passes the resulting PendingIntent
        // to cancel.
        Log.d("IP-WIDGET", ">>>>>>>>>>> 'stopAlarm' method >>>>>>>>>>>>>>>>>>>");
        Intent intent = new Intent(context, IpWidgetActivity.class);
        intent.setAction("AUTO_UPDATE");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 18112023, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * In month 3 each group of listed years has its own run of days, ending at day 30, that gets
     * +1; month 10 does the same with -1; other days in those months get 0. Day 31 falls outside
     * every run because each test ends at below 31. Example: for a year in the second March group,
     * day 27 passes the test of above 25, so timeshift is 1 and a table hour of 4 is shown as 5.
     * Other months leave timeshift unchanged.
     */
    private void updateTimeshift() {
        if (month == 3) {
            if ((year == 2018 || year == 2029 || year == 2035 || year == 2040 || year == 2046) && dayOfMonth > 24 && dayOfMonth < 31) {
                timeshift = 1;
            } else if ((year == 2023 || year == 2028 || year == 2034 || year == 2045) && dayOfMonth > 25 && dayOfMonth < 31) {
                timeshift = 1;
            } else if ((year == 2022 || year == 2033 || year == 2039 || year == 2044 || year == 2050) && dayOfMonth > 26 && dayOfMonth < 31) {
                timeshift = 1;
            } else if ((year == 2021 || year == 2027 || year == 2032 || year == 2038 || year == 2049) && dayOfMonth > 27 && dayOfMonth < 31) {
                timeshift = 1;
            } else if ((year == 2020 || year == 2026 || year == 2037 || year == 2043 || year == 2048) && dayOfMonth > 28 && dayOfMonth < 31) {
                timeshift = 1;
            } else if ((year == 2025 || year == 2031 || year == 2036 || year == 2042) && dayOfMonth == 30) {
                timeshift = 1;
            } else {
                timeshift = 0;
            }
            // Prints to standard output on every call made in these two months.
            System.out.println(
                    "IP-WIDGET: " + dayOfMonth + "." + month + "." + year + ", Timeshift: " + timeshift + "h");
        }// end of MARCH

        // The October year groups and day starts differ from March's lists, so each month is read
        // on its own.
        if (month == 10) {
            if ((year == 2018 || year == 2029 || year == 2035 || year == 2040 || year == 2046) && dayOfMonth > 27 && dayOfMonth < 31) {
                timeshift = -1;
            } else if ((year == 2017 || year == 2023 || year == 2028 || year == 2034 || year == 2045) && dayOfMonth > 28 && dayOfMonth < 31) {
                timeshift = -1;
            } else if ((year == 2022 || year == 2033 || year == 2039 || year == 2044 || year == 2050) && dayOfMonth == 30) {
                timeshift = -1;
            } else if ((year == 2020 || year == 2026 || year == 2037 || year == 2043 || year == 2048) && dayOfMonth > 24 && dayOfMonth < 31) {
                timeshift = -1;
            } else if ((year == 2025 || year == 2031 || year == 2036 || year == 2042) && dayOfMonth > 25 && dayOfMonth < 31) {
                timeshift = -1;
            } else if ((year == 2019 || year == 2024 || year == 2030 || year == 2041 || year == 2047) && dayOfMonth > 26 && dayOfMonth < 31) {
                timeshift = -1;
            } else {
                timeshift = 0;
            }
            System.out.println(
                    "IP-WIDGET: " + dayOfMonth + "." + month + "." + year + ", Timeshift: " + timeshift + "h");
        }// end of OCTOBER 10
    }


    //UPDATE WIDGET
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {

        // Calendar.MONTH is 0-based; adding 1 gives 1 to 12, which matches the "mm" row prefix and
        // the correction file names.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        minute = calendar.get(Calendar.MINUTE);
        // calcTimes opens its tables through this handle, so it must be set before that call.
        assets = context.getAssets();

        // Has to come after the date fields, which it reads, and before calcTimes, which adds its
        // result.
        updateTimeshift();
        // Tapping the widget's main layout opens the Vaktija activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, Vaktija.class), PendingIntent.FLAG_IMMUTABLE);

        // Fresh views for each widget id, so no text or colour from an earlier id in this pass
        // carries over.
        views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setOnClickPendingIntent(R.id.widget_main_layout, pendingIntent);

        try {
            // Failures from calcTimes are only logged; the widget is still pushed with whatever
            // was written before the failure.
            calcTimes();
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling calcTimes() from updateAppWidget()", e);
        }

        try {
            // Sets the alarm again on every redraw, so updates keep coming while widgets exist.
            scheduleWidgetUpdate(context);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling scheduleWidgetUpdate() from updateAppWidget()", e);
        }

        // Sends the full views to this one instance, replacing its whole layout.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    } // END of updateAppWidget()


    //ON_DELETE (context, id) - remove scheduled widget update
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Cancels the alarm whenever any instance is deleted, even if others remain; it is set
        // again the next time updateAppWidget or onEnabled runs.
        super.onDeleted(context, appWidgetIds);
        try {
            clearWidgetUpdate(context);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling clearWidgetUpdate() from onDeleted()", e);
        }
    }


    //ON_DISABLED (context) - STOP ALARM once the last widget instance has been removed from screen
    @Override
    public void onDisabled(Context context) {
        // Runs when no instances of this provider are left.
        Log.d("IP-WIDGET", ">>>>>>>>>>> 'onDisabled' method >>>>>>>>>>>>>>>>>>>");
        //Once the ONLY widget is removed from home screen...
        super.onDisabled(context);
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Rechecks the remaining ids; stopAlarm runs only when none are left, while
        // clearWidgetUpdate below runs either way.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), this.getClass().getName()));
        //... also, if the last widget is removed and there are 0 instances...
        if (appWidgetIds.length == 0) {
            Log.d("IP-WIDGET", ">>>>>>>>>>> 'onDisabled' method - STOP the alarm >>>>>>>>>>>>>>>>>>>");
            //...the ALARM can be STOPPED to run!
            try {
                stopAlarm(context);
            } catch (Exception e) {
                Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling stopAlarm() from onDisabled()", e);
            }
        }
        try {
            clearWidgetUpdate(context);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling clearWidgetUpdate() from onDisabled()", e);
        }
    }


    //ON_ENABLED (context) - START ALARM once the first widget appears on the home screen
    @Override
    public void onEnabled(Context context) {
        // scheduleWidgetUpdate itself sets no alarm if getWidgetIds returns no ids.
        super.onEnabled(context);
        try {
            scheduleWidgetUpdate(context);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   calling scheduleWidgetUpdate() from onEnabled()", e);
        }
    }


    // on RECEIVE (context, intent)
    // redraw the widgets on the update actions or when the chosen city has changed
    @Override
    public void onReceive(Context context, Intent intent) {
        // Handles every broadcast sent to this provider: the standard widget broadcasts and the
        // custom update actions checked below.
        try {
            preferences = context.getSharedPreferences("postavke", Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  onReceive(): mPrefs", e);
        }
        try {
            // A missing key yields 0, which the next step turns into a default.
            cityId = preferences.getInt("gradID", 0);
        } catch (Exception e) {
            Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  onReceive: gradID:" + cityId, e);
        }
        boolean redraw = false;
        // Missing id is replaced by 79 and stored with apply, an asynchronous write, so later
        // reads find a city.
        if (cityId == 0) {
            cityId = 79;
            try {
                preferences.edit().putInt("gradID", 79).apply();
            } catch (Exception e) {
                Log.e("IpWidgetActivity", "ERRRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRR  onReceive gradID update", e);
            }
        }
        // When lastCityId is 0 the id is only recorded; a different nonzero id sets redraw.
        // Example: last 79, now 12, so redraw is true and lastCityId becomes 12.
        if (cityId != lastCityId && lastCityId != 0) {
            lastCityId = cityId;
            redraw = true;
        } else if (cityId != lastCityId && lastCityId == 0) {
            lastCityId = cityId;
        }
        // Passes standard widget broadcasts on to onUpdate, onDeleted, onEnabled and onDisabled;
        // it comes after cityId is loaded so those callbacks see the current city.
        super.onReceive(context, intent);

        final String action = intent.getAction();
        // AUTO_UPDATE comes from the alarm; the other actions, or a changed city, also redraw
        // every instance.
        if (action.equals("AUTO_UPDATE") || redraw || action.equals("updateFromCityChoice") || action.equals("updateFromGfVaktija") || action.equals("updateFromIpMain")) {
            final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context.getPackageName(), this.getClass().getName());
            onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
        }
    } // END of onReceive(Context context, Intent intent)

    //UPDATE WIDGETS
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // All ids share this instance and its single calendar snapshot, so every instance shows
        // the same minute; each gets its own fresh views.
        for (int widgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, widgetId);
        }
    }

}
