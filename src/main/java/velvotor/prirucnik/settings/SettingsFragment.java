/*
 * Root settings screen that opens one sub-page per topic. onCreatePreferences binds to the
 * "postavke" file, inflates the root list and attaches a click listener to each of eleven keyed
 * entries. Each listener calls a matching show method, which replaces the fragment in the
 * activity's content view with that topic's fragment and adds the change to the back stack, so
 * Back returns to this list. Every sub-fragment binds to the same file, so all pages share one
 * store.
 */
package velvotor.prirucnik.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import velvotor.prirucnik.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Replaces whatever fragment fills android.R.id.content with HomePrefsFragment. The null
     * back-stack name means the entry is popped by plain Back rather than by name. Returning true
     * marks the click as handled, so the preference's own default click handling is skipped.
     */
    private boolean showHome(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new HomePrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    /**
     * Same pattern as showHome, for the dua page. Each of the other show methods below differs
     * only in the fragment it creates.
     */
    private boolean showDuas(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new DuaPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showPrayer(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PrayerPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showHadith(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new HadithPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showQuran(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new QuranPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    /**
     * Opens a page separate from showQuran, inflated from postavke_sure rather than
     * postavke_kuran.
     */
    private boolean showSure(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SurePrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showMuhammad(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MuhammadPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showBajramGreetings(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new BajramGreetingsPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showGeneralIslam(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new GeneralIslamPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showHajj(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new HajjPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    private boolean showPrayerTimes(Preference preference) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PrayerTimesPrefsFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before inflation so that the root list and every preference in it use the "postavke"
        // file instead of the default preferences file.
        getPreferenceManager().setSharedPreferencesName("postavke");
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // findPreference returns null when the key is missing from R.xml.preferences. The null
        // checks skip such entries, so a missing key leaves that item without a listener instead
        // of crashing.
        PreferenceScreen home = findPreference("postavke_meni_1_pocetna");
        if (home != null) home.setOnPreferenceClickListener(preference -> showHome(preference));

        PreferenceScreen duas = findPreference("postavke_meni_1_dove");
        if (duas != null) duas.setOnPreferenceClickListener(preference -> showDuas(preference));

        PreferenceScreen prayer = findPreference("postavke_meni_1_namazi");
        if (prayer != null) prayer.setOnPreferenceClickListener(preference -> showPrayer(preference));

        PreferenceScreen hadith = findPreference("postavke_meni_1_hadisi");
        if (hadith != null) hadith.setOnPreferenceClickListener(preference -> showHadith(preference));

        PreferenceScreen quran = findPreference("postavke_meni_1_kuran");
        if (quran != null) quran.setOnPreferenceClickListener(preference -> showQuran(preference));

        PreferenceScreen sure = findPreference("postavke_meni_1_sure");
        if (sure != null) sure.setOnPreferenceClickListener(preference -> showSure(preference));

        PreferenceScreen muhammad = findPreference("postavke_meni_1_muhammed");
        if (muhammad != null) muhammad.setOnPreferenceClickListener(preference -> showMuhammad(preference));

        PreferenceScreen greetings = findPreference("postavke_meni_1_bajramske_cestitke");
        if (greetings != null) greetings.setOnPreferenceClickListener(preference -> showBajramGreetings(preference));

        PreferenceScreen general = findPreference("postavke_meni_1_islam_opcenito");
        if (general != null) general.setOnPreferenceClickListener(preference -> showGeneralIslam(preference));

        PreferenceScreen hajj = findPreference("postavke_meni_1_hadzdz");
        if (hajj != null) hajj.setOnPreferenceClickListener(preference -> showHajj(preference));

        // Each key string must match its entry in R.xml.preferences exactly; a renamed key
        // silently disconnects its sub-page.
        PreferenceScreen times = findPreference("postavke_meni_1_vaktija");
        if (times != null) times.setOnPreferenceClickListener(preference -> showPrayerTimes(preference));
    }
}
