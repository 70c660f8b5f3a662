/*
 * A TextView used as a drop target that by default never accepts a drop, ignores drops and flings,
 * and reports itself enabled only while active is true. Entering a drag tints the drag view with
 * hoverState, and exiting resets it to 0. The hit-rect and drag-rect methods use the launcher's
 * drag layer, so setLauncher has to be called before them.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class ButtonDropTarget extends TextView implements DropTarget, PrepareCallback {
    /**
     * Duration read from an integer resource and exposed to subclasses.
     */
    protected final int transitionDuration;

    protected Launcher launcher;
    protected SearchDropTargetBar searchDropTargetBar;
    /**
     * How far the hit area may reach below the view.
     */
    private int dragPadding;

    protected boolean active;
    /**
     * Color applied to the drag view on enter; 0 clears the tint.
     */
    protected int hoverState = 0;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources r = getResources();

        transitionDuration = r.getInteger(R.integer.config_dropTargetBgTransitionDuration);
        dragPadding = r.getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    @Override
    public void prepare() {
        // Noop
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemEvent(final DragHandler dragHandler, final Object dragInfo, int eventCode){
    }

    public void setSearchDropTargetBar(SearchDropTargetBar searchDropTargetBar) {
        this.searchDropTargetBar = searchDropTargetBar;
    }

    @Override
    public void onDrop(DragItemInfo item) {
        /* no-op */
    }

    @Override
    public void onFlingToDelete(DragItemInfo dragInfoIn, int x, int y, PointF touch) {
        /* No-op */
    }

    /**
     * The hit area reaches dragPadding further down, but not onto the desktop's cells, which take
     * their own drops. offsetTo moves it into drag-layer coordinates without changing its size.
     */
    @Override
    public void getHitRectRelativeToDragLayer(Rect rect) {
        super.getHitRect(rect);

        int[] locCoords = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(this, locCoords);
        rect.offsetTo(locCoords[0], locCoords[1]);
        Workspace workspace = launcher.getWorkspace();
        // With dragPadding 20, the workspace content starting at y 200 and rect.bottom 190, the
        // bottom grows by min(20, 10) = 10 to 200; a rect already at or below 200 grows by 0.
        rect.bottom += Math.max(0, Math.min(dragPadding, workspace.getTop() + workspace.getPaddingTop() - rect.bottom));
    }

    @Override
    public boolean isDropEnabled() {
        return active;
    }

    @Override
    public boolean acceptDrop(DragItemInfo info){
        return false;
    }

    protected Drawable getCompoundIcon() {
        Drawable[] draws;
        try {
            // The Error fallback covers platforms without the relative getter.
            draws = getCompoundDrawablesRelative();
        }catch (Error err){
            draws = getCompoundDrawables();
        }

        // Returns the first non-null drawable in start, top, end, bottom order, or null if none is
        // set.
        for (int i = 0; i < draws.length; i++) {
            if (draws[i] != null) {
                return draws[i];
            }
        }
        return null;
    }


    @Override
    public void onDragEnter(final DragItemInfo dragInfo) {
        dragInfo.dragView.setColor(hoverState);
    }

    @Override
    public void onDragExit(DragItemInfo dragInfo) {
        dragInfo.dragView.setColor(0);
    }

    @Override
    public void onDragOver(DragItemInfo info) {
        /* Noop */
    }

    /**
     * Places a regionWidth x regionHeight box at the start-side padding edge, centred vertically,
     * then shifts it up and left by half the size difference so a viewWidth x viewHeight view is
     * centred on it. With r.left 100, padding 10, region 40 wide and view 60 wide, left is 110,
     * moved to 100.
     */
    Rect getDragRect(int viewWidth, int viewHeight, int regionWidth, int regionHeight) {
        DragLayer dragLayer = launcher.getDragLayer();
        Rect r = new Rect();
        dragLayer.getViewRectRelativeToSelf(this, r);
        int bubbleWidth = regionWidth;
        int left;
        int regionPaddingLeft;
        boolean result;

        boolean isRtl;
        if(getLayoutDirection() == LAYOUT_DIRECTION_RTL){
            result =true;
        }
        else {
            result = false;
        }
        isRtl = result;

        if (isRtl) {
            regionPaddingLeft = getPaddingRight();
            left = r.right - regionPaddingLeft - bubbleWidth;
        } else {
            regionPaddingLeft = getPaddingLeft();
            left = r.left + regionPaddingLeft;
        }
        // Vertical centring uses the measured height, not the drag-layer rect height.
        int top = r.top + (getMeasuredHeight() - regionHeight) / 2;
        r.set(left, top, left + bubbleWidth, top + regionHeight);
        r.offset(-(viewWidth - regionWidth) / 2, -(viewHeight - regionHeight) / 2);
        return r;
    }
}
