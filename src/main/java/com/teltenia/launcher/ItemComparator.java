/*
 * Sorts ItemInfo into placement order: lower container first, then lower screenId, then top to
 * bottom by row and left to right within a row.
 */
package com.teltenia.launcher;

import java.util.Comparator;

/**
 * Orders items by container, screen, then row and column.
 */
final class ItemComparator implements Comparator<ItemInfo> {
    @Override
    public int compare(ItemInfo first, ItemInfo second) {
        if (first.container != second.container) {
            return Long.compare(first.container, second.container);
        }
        if (first.screenId != second.screenId) {
            return Long.compare(first.screenId, second.screenId);
        }
        // Rows are compared before columns: in the same container and screen, cellX 3 on cellY 0
        // sorts before cellX 0 on cellY 1.
        return first.cellY != second.cellY ? first.cellY - second.cellY : first.cellX - second.cellX;
    }
}
