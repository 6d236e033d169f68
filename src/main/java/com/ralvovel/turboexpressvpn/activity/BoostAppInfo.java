package com.ralvovel.turboexpressvpn.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * One running app found by {@link ScanAppsTask}: its label, package, icon, memory size in bytes
 * and whether the boost should kill it.
 */
public class BoostAppInfo {

    private final String name;
    private final String packageName;
    private final Drawable icon;
    private long size;
    // Before O, BoostActivity counts every scanned app as selected from the start.
    private boolean selected = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    public BoostAppInfo(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
