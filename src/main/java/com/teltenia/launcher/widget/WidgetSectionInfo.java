/*
 * Adds to ItemInfo the bitmap drawn as a widget-list section's icon; it stays null until set.
 */
package com.teltenia.launcher.widget;

import android.graphics.Bitmap;

import com.teltenia.launcher.ItemInfo;

/**
 * A section of the widget list: the app that offers the widgets, shown by its icon and title.
 */
public class WidgetSectionInfo extends ItemInfo {
    public Bitmap icon;
}
