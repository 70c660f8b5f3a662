/*
 * Fixes the column count at construction and stretches the columns to share the width, so the
 * number of columns stays the same on any width.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.widget.GridView;

/**
 * The scrolling grid of a drawer group page (AppsGroupPagedView): one column per grid cell.
 */
public class AppsGridView extends GridView {
    public AppsGridView(Context context, int columns) {
        super(context);
        setNumColumns(columns);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }
}
