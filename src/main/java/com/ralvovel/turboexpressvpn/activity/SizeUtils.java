package com.ralvovel.turboexpressvpn.activity;

import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Turns byte counts into a number with up to one decimal and a unit (B, KB, MB, GB; 1024 apart).
 */
public class SizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** Returns the number and its unit, e.g. {"1.5", "GB"}. */
    private static String[] split(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat("#.#").format(value), UNITS[unit]};
    }

    public static String formatSize(long bytes) {
        String[] size = split(bytes);
        return size[0] + " " + size[1];
    }

    public static void showSize(long bytes, TextView value, TextView unit) {
        String[] size = split(bytes);
        value.setText(size[0]);
        unit.setText(size[1]);
    }
}
