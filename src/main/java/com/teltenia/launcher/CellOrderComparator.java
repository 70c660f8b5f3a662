/*
 * Sorts grid child views into row-major reading order by each view's cell position.
 */
package com.teltenia.launcher;

import android.view.View;

import java.util.Comparator;

final class CellOrderComparator implements Comparator {
    final int countX;

    @Override
    public int compare(Object lhs, Object rhs) {
        View lv = (View) lhs;
        View rv = (View) rhs;
        CellLayout.LayoutParams lhl = (CellLayout.LayoutParams) lv.getLayoutParams();
        CellLayout.LayoutParams rhl = (CellLayout.LayoutParams) rv.getLayoutParams();
        // Each cell becomes one index, cellY times countX plus cellX: with countX 4, cell (1, 2)
        // gives 9 and (3, 1) gives 7, so the latter sorts first.
        return (lhl.cellY * this.countX + lhl.cellX) - (rhl.cellY * this.countX + rhl.cellX);
    }

    CellOrderComparator(int countX) {
        this.countX = countX;
    }
}
