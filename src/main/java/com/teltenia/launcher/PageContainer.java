/*
 * A GridLayout whose column count is fixed at construction, so children added in order wrap into
 * rows of cellCountX. A caller can empty the page with resetLayout, and a listener set with
 * setOnLayoutListener is run at the end of every layout pass that follows.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * A grid page of the edit-mode pane (widget previews, wallpapers): cellCountX columns and
 * cellCountY rows. A listener set with setOnLayoutListener runs after each layout until it is
 * cleared.
 */
public class PageContainer extends GridLayout {
    private final int cellCountX;
    /** The drawer tab the page belongs to. */
    String tabTag;
    private Runnable onLayoutListener;

    public PageContainer(Context context, int cellCountX, int cellCountY, AttributeSet attrs) {
        super(context, attrs);
        this.cellCountX = cellCountX;
        setColumnCount(cellCountX);
    }

    public int getCellCountX() {
        return cellCountX;
    }

    /** Empties the page, so that its items are bound again. */
    public void resetLayout() {
        // removeAllViewsInLayout removes the children without requesting a layout itself, so
        // requestLayout follows to lay out the empty page.
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener runs after super.onLayout, so the children already have their positions; it
        // runs on every pass, not only the first.
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.run();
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
}
