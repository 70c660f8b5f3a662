package com.teltenia.kidzone;

import android.graphics.drawable.Drawable;

/**
 * Sort order puts selected apps first, then orders by label.
 */
public class AppInfo implements Comparable {

    /** The application name. */
    public String label;

    /** The package name. */
    public String packageName;

    /** The icon to display. */
    public Drawable icon;

    /** Whether the app is selected; selected apps sort first. */
    public boolean selected;

    @Override
    public int compareTo(Object another) {
        AppInfo ai = (AppInfo) another;
        if (this.selected && !ai.selected)
            return -1;
        if (!this.selected && ai.selected)
            return 1;
        // Label comparison is case-sensitive.
        return this.label.compareTo(ai.label);
    }

    public AppInfo(String label, String activityclassname, String packagename,
            String charsequence, Drawable d, boolean isSysApp, boolean cycle) {
        this.label = label;
        this.packageName = packagename;
        this.icon = d;
        // selected is taken from isSysApp. The activity class, char sequence and cycle arguments
        // are not stored.
        this.selected = isSysApp;
    }

}
