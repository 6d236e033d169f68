package com.ralvovel.turboexpressvpn.ui.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.ralvovel.turboexpressvpn.R;

/**
 * Makes the browser's settings fragment.
 */
public class SettingsFragmentFactory {

    public static PreferenceFragmentCompat create() {
        return new SettingsFragment();
    }

    /**
     * Shows the "night" switch. A change recreates the screen, so its theme and arrow follow.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.browser_settings, rootKey);
            findPreference("night").setOnPreferenceChangeListener((preference, newValue) -> {
                requireActivity().recreate();
                return true;
            });
        }
    }
}
