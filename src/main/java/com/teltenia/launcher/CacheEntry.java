/*
 * Holds an icon bitmap and its labels; only the icon is set at construction, and the rest start
 * null or false.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;

/**
 * One cached icon and label of an activity (or of a package).
 */
class CacheEntry {
    Bitmap icon;
    CharSequence title;
    CharSequence contentDescription;
    boolean isLowResIcon;

    CacheEntry(Bitmap icon) {
        this.icon = icon;
    }
}
