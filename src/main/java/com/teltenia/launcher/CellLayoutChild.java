/*
 * Sizes and places a page's shortcuts and widgets on a cell grid. setCellDimensions stores the
 * gaps, cell size and counts; each measure pass hands them, with the RTL flag, to every child's
 * CellLayout.LayoutParams.setup and measures the child to exactly the resulting lp.width and
 * lp.height, and onLayout then places each visible child at lp.x, lp.y with that size. The metrics
 * start at zero, so setCellDimensions has to run before the first measure.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The container inside a CellLayout that holds its shortcuts and widgets. Each child is placed by
 * its CellLayout.LayoutParams on the grid that the CellLayout hands down.
 */
public class CellLayoutChild extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    private int countX;
    private int countY;
    /**
     * Mirroring needs both this flag and an RTL layout direction; see invertLayoutHorizontally.
     */
    private boolean invertIfRtl;

    public CellLayoutChild(Context context) {
        super(context);
    }

    /** Same argument order as LayoutParams.setup: the gaps first, then the cell size and counts. */
    public void setCellDimensions(int widthGap, int heightGap, int cellWidth, int cellHeight, int countX, int countY) {
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.countX = countX;
        this.countY = countY;
    }

    /** The child that covers cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Spans are half-open: a child at cellX 1 with spanX 2 covers columns 1 and 2 but not
            // 3. Hidden children count too, and where children overlap, the first in child order
            // wins.
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /** Width of a cell's content: the cell itself, the icon and label being centred in it. */
    public int getCellContentWidth() {
        return cellWidth;
    }

    public int getCellContentHeight() {
        return cellHeight;
    }

    public void setInvertIfRtl(boolean invert) {
        invertIfRtl = invert;
    }

    boolean invertLayoutHorizontally() {
        return invertIfRtl && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // setup runs on every measure, so a changed grid or layout direction reaches the params on
        // the next pass.
        lp.setup(widthGap, heightGap, cellWidth, cellHeight, invertLayoutHorizontally(), countX);
        // A negative size, such as -1 for MATCH_PARENT, is clamped to 0 because an exact spec
        // needs a non-negative size.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i));
        }
        // The parent's spec sizes are taken as they are, whatever the mode; GONE children are
        // still measured here, but onLayout skips them.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /** Turns hardware layers on or off for every child, as page transitions want. */
    public void setChildrenLayersEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }
}
