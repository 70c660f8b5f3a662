/*
 * ViewGroup that places one child per slot of a CircleLayout. setDataSource and populateViews
 * build a child for each index from getItem, and onMeasure lets each child choose its own size.
 * onLayout centers each child on the point getPosition returns for its index, scaled from
 * display-width units to this view's size and zoom. setZoom only stores the factor, which applies
 * at the next layout pass.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShapeView extends ViewGroup
{
    public ShapeView(final Context context) {
        super(context);
        this.initMetrics();
    }
    
    public ShapeView(final Context context, final AttributeSet set) {
        super(context, set);
        initMetrics();
    }
    
    public ShapeView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.initMetrics();
    }
    
    private void initMetrics() {
        this.baseWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
    }
    
    public void populateViews() {
        this.itemViews.clear();
        this.removeAllViews();
        if (this.dataSource == null) {
            return;
        }
        for (int i = 0; i < this.dataSource.getCount(); ++i) {
            final View source = this.dataSource.getItem(i);
            // A null item is replaced by an empty View, so the child list stays aligned with slot
            // indexes, which layoutItem relies on.
            final View item = source != null ? source : new View(this.getContext());
            this.itemViews.add(item);
            this.addView(item);
        }
        this.invalidate();
    }
    
    public void setZoom(final float zoom) {
        this.zoom = zoom;
    }

    
    public void layoutItem(final int index) {
        final View view = (View) this.itemViews.get(index);
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        if (this.dataSource == null) {
            return;
        }
        final IconPosition position = this.dataSource.getPosition(index);
        // side is the zoomed shorter edge; half the spare width and height centers that square.
        // For 1080x900 at zoom 1, side is 900 and the x offset is 90.
        final float side = (int)Math.min(this.getWidth() * this.zoom, this.getHeight() * this.zoom);
        // Worked example: posX 540 times itemScale 900/1080 gives 450, plus 90 gives 540. The
        // child is centered on that x, and top subtracts half its height to center it on y.
        final int centerX = (int)(position.posX * this.itemScale) + (int)((this.getWidth() - side) / 2.0f);
        final int top = (int)(position.posY * this.itemScale) + (int)((this.getHeight() - side) / 2.0f) - measuredHeight / 2;
        final int left = centerX - measuredWidth / 2;
        view.layout(left, top, measuredWidth + left, measuredHeight + top);
    }
    
    public void setDataSource(final CircleLayout dataSource) {
        this.dataSource = dataSource;
        this.populateViews();
    }
    
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Never intercepting lets touches reach the item views' own listeners.
        return false;
    }
    
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        this.width = this.getWidth();
        // With a 1080-wide display and a 900-pixel shorter edge at zoom 1, itemScale is about
        // 0.833.
        this.itemScale = Math.min(this.getHeight(), this.width) / this.baseWidth * this.zoom;
        if (this.dataSource == null) {
            return;
        }
        for (int i = 0; i < this.itemViews.size(); ++i) {
            this.layoutItem(i);
        }
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        final int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each child reports its
        // preferred size.
        this.measureChildren(0, 0);
        this.setMeasuredDimension(size, size2);
    }

    private CircleLayout dataSource;
    private float itemScale;
    private List itemViews = new ArrayList();
    private float baseWidth;
    private float zoom;
    private int width;
}
