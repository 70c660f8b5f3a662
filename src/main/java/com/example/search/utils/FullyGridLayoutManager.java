/*
 * A grid layout manager that sizes its RecyclerView from the measured sizes of its items, so the
 * list can be as tall or wide as its content. For each position, onMeasure measures an item view,
 * adds margins, and accumulates one row or column per spanCount items. An EXACTLY spec then
 * overrides the sum on that axis. The final size is reported to the two hook methods and then set
 * as the measured dimension.
 */
package com.example.search.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Shared buffer for the last measured item size, [0] width and [1] height including margins.
     * If measuring an item throws, the previous item's values are used.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    /**
     * Hook called with the final height before it is applied; empty here.
     */
    public void onMeasuredHeight(int height) {
    }

    /**
     * Hook called with the final width before it is applied; empty here.
     */
    public void onMeasuredWidth(int width) {
    }

    @Override
    public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int itemsCount = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < itemsCount; i++) {
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int[] itemSize = this.childSize;
            if (i < getItemCount()) {
                try {
                    View itemView = recycler.getViewForPosition(0);
                    if (itemView != null) {
                        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        itemView.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, getPaddingLeft() + getPaddingRight(), lp.width), ViewGroup.getChildMeasureSpec(childHeightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
                        // Margins are included so the summed size leaves room for item spacing.
                        itemSize[0] = ((itemView.getMeasuredWidth() + lp.leftMargin) + lp.rightMargin);
                        itemSize[1] = ((itemView.getMeasuredHeight() + lp.bottomMargin) + lp.topMargin);
                        // The view is handed back to the recycler so the adapter can reuse it.
                        recycler.recycleView(itemView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Orientation 0 is horizontal: each run of spanCount items forms one column, so width
            // grows per column and height is a single item's height.
            if (getOrientation() == 0) {
                if (i % spanCount == 0) {
                    width += this.childSize[0];
                }
                if (i == 0) {
                    height = this.childSize[1];
                }
            } else {
                // Vertical case: with 7 items and spanCount 3, the rows start at i = 0, 3 and 6,
                // so height is 3 item heights and width is one item's width.
                if (i % spanCount == 0) {
                    height += this.childSize[1];
                }
                if (i == 0) {
                    width = this.childSize[0];
                }

            }
        }
        // When the mode is EXACTLY, the given size replaces the summed one.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = sizeWidth;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = sizeHeight;
        }
        onMeasuredHeight(height);
        onMeasuredWidth(width);
        setMeasuredDimension(width, height);
    }
}
