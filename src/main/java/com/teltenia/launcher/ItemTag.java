/*
 * A plain holder that CellLayout fills on touch down and stores as its tag; toString reports only
 * the view and the cell.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * What a touch on a CellLayout landed on: the item view under the finger (null on an empty cell),
 * its cell and span, and the screen the layout stands for. CellLayout sets it as its tag on each
 * touch down.
 */
public class ItemTag {
    View view;
    int cellX = -1;
    int cellY = -1;
    /**
     * spanX and spanY start at 0 here, unlike ItemInfo's 1.
     */
    int spanX;
    int spanY;
    long screenId;
    /** Id of a special item (the dock's all-apps button is -101); 0 for ordinary items. */
    long specialId;

    @Override
    public String toString() {
        return "ItemTag[view=" + view + ", x=" + cellX + ", y=" + cellY + "]";
    }
}
