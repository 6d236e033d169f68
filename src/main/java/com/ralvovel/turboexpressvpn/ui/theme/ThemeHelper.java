package com.ralvovel.turboexpressvpn.ui.theme;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ralvovel.turboexpressvpn.R;

/**
 * Picks the light or the dark app theme after the "night" switch in the default preferences.
 */
public class ThemeHelper {

    /**
     * The application context the preferences are read with, set by WebActivity, the browser's
     * entry.
     */
    public static Context context;

    public static int currentTheme() {
        boolean isNight = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("night", false);
        return isNight ? R.style.AppTheme_Dark : R.style.AppTheme;
    }
}
