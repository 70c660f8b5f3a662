/*
 * Lets the items of a PagedView be dragged and fades the pages beside the current one. Items use
 * this view as their touch and long-click listener. onTouch records the item under a down and
 * starts a drag on a steep move, and onLongClick starts one on a long press. Both pass through
 * beginDragItem, which allows one drag at a time until an up or cancel on the pager calls
 * endDragging. A scroll change or a pending flag runs applyPageTransforms. snapToPage sets
 * scrollInProgress, and onPageEndMoving clears it and then announces the page.
 */
package com.teltenia.launcher;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A PagedView whose items start a drag on long press (the drawer and edit-mode panes), with the
 * page transforms, the visible-page range and the over-scroll switch that those panes use.
 */
public abstract class PagedViewWithDraggableItems extends PagedView
        implements View.OnLongClickListener, View.OnTouchListener {
    /** While set, downward drags over the list page are kept from the list (AppsListPage). */
    public static boolean sInterceptPullDown;
    /** While set, a page change jumps to its page instead of scrolling there. */
    public static boolean scrollAnimationDisabled;

    /**
     * When false, dampedOverScroll drops the amount, so the pages stop at the edges.
     */
    protected boolean overScrollEnabled = true;
    protected boolean verticalMode;
    /** A page transform held back (while the drawer animates); it runs at the next draw. */
    protected boolean pendingPageTransform;
    /** Runs the page transforms at the next draw even when the scroll hasn't changed. */
    protected boolean forceScreenScrolled;
    protected int[] tempVisiblePagesRange = new int[2];
    protected float density;
    /** Scrolling past the last page wraps around to the first. */
    protected boolean circularScrollEnabled;
    protected boolean centerPagesVertically = true;
    /** Pages beside the current one fade with their distance from the centre. */
    protected boolean fadeInAdjacentScreens = true;
    /** Set while a page scroll runs. */
    protected boolean scrollInProgress;
    private LayoutTransition heldLayoutTransition;

    private boolean isDragging;
    /**
     * The item the current touch started on; while it is set, onLongClick refuses any other item.
     */
    private View lastTouchedItem;
    /**
     * Raw screen coordinates, the same space in which onTouch measures the moves.
     */
    private float downX;
    private float downY;
    /** How much steeper than horizontal a move over an item must be to drag the item. */
    private float dragSlopeThreshold;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
    }

    public void setDragSlopeThreshold(float threshold) {
        dragSlopeThreshold = threshold;
    }

    public void setOverScrollEnabled(boolean enable) {
        overScrollEnabled = enable;
    }

    @Override
    protected void overScroll(float amount) {
        dampedOverScroll(amount);
    }

    /** Lets the pages move past an edge, damped, while over-scroll is on. */
    protected void dampedOverScroll(float amount) {
        if (overScrollEnabled) {
            super.overScroll(amount);
        }
    }

    /** Starts a drag of the item; false while another drag runs. */
    protected boolean beginDragItem(View v) {
        if (isDragging) {
            // A false result makes onTouch and onLongClick report the event as not handled.
            return false;
        }
        isDragging = true;
        return true;
    }

    /** Ends the drag that beginDragItem started. */
    protected void endDragging() {
        isDragging = false;
        // Cleared so that a long press before the next down passes the item check in onLongClick.
        lastTouchedItem = null;
    }

    /**
     * Remembers the item a touch starts on; on grid pages a move over it that is steeper than the
     * drag slope threshold drags it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedItem = v;
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a threshold of 2, a move 10 px across and 25 px down drags the
                // item once 25 passes touchSlop, as 25 > 20; a move 15 px across does not, as 25 <
                // 30.
                float dx = Math.abs(event.getRawX() - downX);
                float dy = Math.abs(event.getRawY() - downY);
                // No drag starts in vertical mode, with no threshold (0 until set), on another
                // item, or while the pager's touch state is not rest.
                if (!verticalMode && dragSlopeThreshold > 0 && lastTouchedItem == v && dy > touchSlop
                        && dy > dx * dragSlopeThreshold && touchState == TOUCH_STATE_REST) {
                    return beginDragItem(v);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press while the pages move, or on an item that the touch didn't start on, is
        // not a drag.
        if (!v.isInTouchMode() || nextPage != INVALID_PAGE || isPageMoving()) {
            return false;
        }
        // A null item, as after endDragging, lets any item start a drag.
        if (lastTouchedItem != null && lastTouchedItem != v) {
            return false;
        }
        return beginDragItem(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Done before super, so the flag is already cleared while the base class handles the up or
        // cancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDragging();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void snapToPage(int whichPage, int delta, int duration) {
        snapToPage(whichPage, delta, duration, false);
    }

    /** Scrolls to the page; immediate (or scroll animation off) gets there at once. */
    protected void snapToPage(int whichPage, int delta, int duration, boolean immediate) {
        scrollInProgress = true;
        // scrollInProgress stays set until onPageScrollFinished; a duration of 0 makes the jump
        // immediate.
        super.snapToPage(whichPage, delta, immediate || scrollAnimationDisabled ? 0 : duration);
    }

    /** Stops the background work that fills the pages; none here. */
    protected void cancelAllTasks() {
    }

    /** Binds the current page again after its data changed, or measures anew before the first bind. */
    protected void invalidateOnDataChange() {
        // Before the data is ready, a layout pass is asked for; after that, only the page shown or
        // being scrolled to is bound again.
        if (!isDataReady()) {
            requestLayout();
        } else {
            invalidatePageData(getNextPage());
        }
    }

    protected void updatePageIndicators() {
        updatePageIndicator(getNextPage(), false);
    }

    protected void updatePageIndicator(int page, boolean animate) {
        if (getPageIndicator() != null) {
            getPageIndicator().update(page, getPageCount());
        }
    }

    public View getPageView(int index) {
        return getChildAt(index);
    }

    /** "page / pages", 1-based, for accessibility. */
    protected String getCurrentPageDescription() {
        // Example: a next page index of 2 with 5 children gives "3 / 5".
        return (getNextPage() + 1) + " / " + getChildCount();
    }

    @Override
    protected void onPageEndMoving() {
        // The base class ends the move first, then scrollInProgress is cleared, then the page is
        // announced.
        super.onPageEndMoving();
        onPageScrollFinished();
        announceForAccessibility(getCurrentPageDescription());
    }

    protected void onPageScrollFinished() {
        scrollInProgress = false;
    }

    /** Pages come and go without their layout animation until enablePagedViewAnimations. */
    protected void disablePagedViewAnimations() {
        if (getLayoutTransition() != null) {
            // Only a non-null transition is held, so a second disable before enable keeps the
            // first one.
            heldLayoutTransition = getLayoutTransition();
            setLayoutTransition(null);
        }
    }

    protected void enablePagedViewAnimations() {
        if (heldLayoutTransition != null) {
            setLayoutTransition(heldLayoutTransition);
            heldLayoutTransition = null;
        }
    }

    /** The first and last page that show inside the view at the current scroll. */
    protected void getVisiblePages(int[] range) {
        // Keeps the first and last child that overlap [scrollX, scrollX + width); a shared edge
        // does not count as overlap. Example: width 1080, scrollX 1080 and pages at 0-1080,
        // 1080-2160 and 2160-3240 give {1, 1}.
        int count = getChildCount();
        range[0] = -1;
        range[1] = -1;
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        for (int i = 0; i < count; i++) {
            View page = getPageView(i);
            if (page == null || page.getRight() <= left || page.getLeft() >= right) {
                continue;
            }
            if (range[0] == -1) {
                range[0] = i;
            }
            range[1] = i;
        }
        // With no overlap, as before layout when all bounds are 0, both ends become the next page;
        // with no children, both stay -1.
        if (range[0] == -1 && count > 0) {
            range[0] = range[1] = getNextPage();
        }
    }

    protected boolean shouldDrawChild(View child) {
        return child != null && child.getVisibility() == View.VISIBLE && child.getAlpha() > 0;
    }

    /** How far the page is from the centre of the view: 0 centred, -1/1 one page to either side. */
    protected float getScrollProgress(int curPos, View page, int index) {
        // One step is the view width plus the page spacing; a zero step, as before measure, gives
        // 0.
        int distance = getMeasuredWidth() + pageSpacing;
        if (distance == 0) {
            return 0;
        }
        // Example: width 1080, spacing 0, curPos 540 and page 1 at 1080 give (540 - 1080) / 1080 =
        // -0.5; pages two steps away clamp to -1 or 1.
        float progress = (curPos - getScrollForPage(index)) / (float) distance;
        return Math.max(-1f, Math.min(1f, progress));
    }

    /** Moves, scales or fades the pages for the scroll position curPos; here only the fade. */
    protected void applyPageTransforms(int curPos) {
        if (!fadeInAdjacentScreens) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageView(i);
            if (page != null) {
                // A centred page gets alpha 1, a page half a step away gets 0.5, and a page a full
                // step or more away gets 0.
                page.setAlpha(1f - Math.abs(getScrollProgress(curPos, page, i)));
            }
        }
    }

    @Override
    protected void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        applyPageTransforms(getScrollX());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (forceScreenScrolled || pendingPageTransform) {
            // Both flags are cleared first, so one request gives one extra pass, and the new alpha
            // is set before super draws the children.
            forceScreenScrolled = false;
            pendingPageTransform = false;
            applyPageTransforms(getScrollX());
        }
        super.dispatchDraw(canvas);
    }
}
