/*
 * Sorts folder items by the linear index cellY * columns + cellX. With 4 columns, cellX 3 on cellY
 * 1 gives 7 and sorts before cellX 1 on cellY 2, which gives 9.
 */
package com.teltenia.launcher;

import java.util.Comparator;

/**
 * Orders folder items by their saved cell read as rows columns wide: row first, then column.
 */
class ItemOrderComparator implements Comparator<Object> {
    final Folder folder;
    final int columns;

    ItemOrderComparator(Folder folder, int columns) {
        this.folder = folder;
        this.columns = columns;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be ItemInfo, or the cast throws.
        ItemInfo a = (ItemInfo) lhs;
        ItemInfo b = (ItemInfo) rhs;
        return Integer.compare(a.cellY * columns + a.cellX, b.cellY * columns + b.cellX);
    }
}
