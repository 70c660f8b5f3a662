/*
 * One row of the theme picker, holding its icon, display label and package name. ThemePicker
 * compares package names to skip duplicates, and "more" marks the theme store entry.
 */
package com.teltenia.launcher.theme;

import android.graphics.drawable.Drawable;

public class ThemeItem {

    private Drawable icon;
    private String label;
    String packageName;

    public ThemeItem(ThemePicker picker, Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * ThemeItemAdapter sets this to null once the bitmap behind the icon has been recycled.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

}
