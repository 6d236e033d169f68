/*
 * Reads and writes one long under last_boost_time in the private "boost" preferences file.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.content.Context;

/**
 * Keeps the time of the last boost in preferences.
 */
public class BoostPrefs {

    private static final String PREFS = "boost";
    private static final String LAST_BOOST_TIME = "last_boost_time";

    public static long getLastBoostTime(Context context) {
        // Gives 0 until a time has been stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(LAST_BOOST_TIME, 0);
    }

    public static void setLastBoostTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(LAST_BOOST_TIME, time).apply();
    }
}
