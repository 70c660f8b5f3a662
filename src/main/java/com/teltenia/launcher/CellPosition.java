/*
 * Plain holder for a cell's grid origin and span, with a readable text form.
 */
package com.teltenia.launcher;

import app.launcher.util.CommonUtils;

class CellPosition {
    int cellX;
    int cellY;
    int spanX;
    int spanY;

    public CellPosition(CellLayout cellLayout) {
    }

    /**
     * Arguments are stored in order as cellX, cellY, spanX and spanY, with no range checks.
     */
    public CellPosition(CellLayout cellLayout, int i, int i2, int i3, int i4) {
        this.cellX = i;
        this.cellY = i2;
        this.spanX = i3;
        this.spanY = i4;
    }

    /**
     * The output looks like "(cellX, cellY: spanX, spanY)"; for example, an item 2 wide and 1 high
     * at column 3, row 0 prints "(3, 0: 2, 1)".
     */
    public String toString() {
        StringBuilder sb = CommonUtils.newBuilderOf("(");
        sb.append(this.cellX);
        sb.append(", ");
        sb.append(this.cellY);
        sb.append(": ");
        sb.append(this.spanX);
        sb.append(", ");
        sb.append(this.spanY);
        sb.append(")");
        return sb.toString();
    }
}
