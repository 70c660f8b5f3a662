/*
 * Layout params that place a child in a grid cell: cellX and cellY name the cell, and
 * setupPosition turns them into a pixel size and a top-left position stored in x and y.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.launcher.util.CommonUtils;

public class SimpleCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {

    public int cellX;
    public int cellY;

    int x;
    int y;


    public SimpleCellLayout$LayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public SimpleCellLayout$LayoutParams(int cellX, int cellY) {
        super(MATCH_PARENT, MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public SimpleCellLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SimpleCellLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * Each cell step is the cell size plus the gap. With cellWidth 100, widthGap 10, cellX 2,
     * paddingLeft 8 and left and right margins of 4, width is 92 and x = 110 * 2 + 8 + 4 = 232.
     */
    public void setupPosition(int cellWidth, int cellHeight, int widthGap, int heightGap, int paddingLeft, int paddingTop) {
        width = cellWidth - leftMargin - rightMargin;
        height = cellHeight - topMargin - bottomMargin;

        x = (cellWidth + widthGap) * cellX + paddingLeft + leftMargin;
        y = (cellHeight + heightGap) * cellY + paddingTop + topMargin;

    }

    @Override
    public String toString() {
        return CommonUtils.appendIntAndStr(CommonUtils.newBuilderOf("(").append(cellX).append(", "), cellY, ")");

    }
}
