/*
 * Dua settings page. It selects the shared "postavke" file before inflating postavke_dove, so its
 * values are stored where the other screens read them.
 */
package velvotor.prirucnik.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import velvotor.prirucnik.R;

public class DuaPrefsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("postavke");
        setPreferencesFromResource(R.xml.postavke_dove, rootKey);
    }
}
