/*
 * Lays adapter items out as pages of rows x columns cells, placed side by side in one wide
 * horizontal strip, and scrolls between them. onTouchEvent drives everything. A finger held still
 * for the long-press timeout makes LongPressRunnable call startDrag; later moves then translate
 * the picked child, may flip pages at the side edges, and end in drop. A finger that moves past
 * the slop instead scrolls the strip and ends in snapToPage, whose Scroller computeScroll steps
 * frame by frame. currentPage and dragIndex are the shared state read by layout, drawing order and
 * hit-testing.
 */
package com.teltenia.draggablegridviewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * The adapter's items in pages of the drawer's rows x columns, paged sideways. A long press
 * picks an item up; dropping it on another cell moves it there in the adapter (remove, then
 * insert), and holding it at a side edge turns the page.
 */
public class DraggableGridViewPager extends ViewGroup {
    private static final int EDGE_FLIP_DELAY = 600;

    private ListAdapter adapter;
    /**
     * Registered in setAdapter and unregistered there when the adapter changes, so only the
     * current adapter notifies this view.
     */
    private final PagerDataObserver dataObserver = new PagerDataObserver(this);
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private DragCallback dragCallback;
    private PagerListener pagerListener;
    /** Set when a drop changed the order; the posted update then lays the pages out again. */
    boolean pendingUpdate;

    private final int rows;
    private final int columns;
    private int currentPage;
    private int scrollState;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean moved;
    /**
     * -1 when nothing is picked up, otherwise the index of the child being dragged.
     */
    private int dragIndex = -1;
    /**
     * Wall-clock time of the last edge flip; flipAtEdge allows at most one flip per
     * EDGE_FLIP_DELAY ms.
     */
    private long lastEdgeFlip;
    private final Runnable longPressRunnable = new LongPressRunnable(this);

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows and columns are read once and clamped to at least 1, so the divisions in measuring,
        // layout and hit-testing never divide by zero.
        rows = Math.max(1, LauncherPrefs.getDrawerGridRowSize(context));
        columns = Math.max(1, LauncherPrefs.getDrawerGridColumnSize(context));
        scroller = new Scroller(context, new QuintEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Without this, getChildDrawingOrder is never consulted and the dragged item could draw
        // under its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        refreshPages();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDragCallback(DragCallback callback) {
        dragCallback = callback;
    }

    public void setPagerListener(PagerListener listener) {
        pagerListener = listener;
    }

    /** 0 idle, 1 dragged by the finger, 2 settling on a page. */
    void setScrollState(int state) {
        scrollState = state;
    }

    /** Builds one child per adapter item again. */
    void refreshPages() {
        // Every child is discarded and rebuilt with a null convertView, so no item view is reused.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, this));
            }
        }
        // Clamps the page when the item count shrinks. With 12-cell pages, 13 items give 2 pages;
        // dropping to 12 items turns page 1 into page 0. With no items the page clamps to 0.
        currentPage = Math.min(currentPage, Math.max(0, getPageCount() - 1));
        requestLayout();
    }

    void applyPendingUpdate() {
        refreshPages();
    }

    private int getPageSize() {
        return rows * columns;
    }

    private int getPageCount() {
        // Ceiling division: 13 children with 3x4 cells give (13 + 11) / 12 = 2 pages.
        return (getChildCount() + getPageSize() - 1) / getPageSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child is measured to exactly one cell, and integer division drops the remainder:
        // width 1081 over 4 columns gives 270-pixel cells.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / getPageSize();
            int cell = i % getPageSize();
            // Pages sit one full view width apart. With width 1080, 4 columns and 3 rows, index 13
            // is page 1, cell 1, so left = 1080 + 270 = 1350.
            int left = page * width + (cell % columns) * cellWidth;
            int top = (cell / columns) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Layout jumps to the current page only while no scroll animation runs, so a relayout
        // during a snap does not cut it short.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    /** The dragged item draws last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragIndex < 0 || dragIndex >= childCount) {
            return i;
        }
        // The dragged child moves to the last drawing slot and those after it shift down one. With
        // 5 children and dragIndex 1, the order is 0, 2, 3, 4, 1.
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i >= dragIndex ? i + 1 : i;
    }

    /** The index of the cell under the point (view coordinates), or -1. */
    private int getIndexAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        // x and y are view coordinates, so the scroll offset is not added; currentPage supplies
        // the page instead.
        int column = (int) (x / (getWidth() / columns));
        int row = (int) (y / (getHeight() / rows));
        // Negative coordinates are tested separately because the int cast truncates small
        // negatives such as -0.5 to column 0.
        if (x < 0 || y < 0 || column >= columns || row >= rows) {
            return -1;
        }
        int index = currentPage * getPageSize() + row * columns + column;
        // Empty cells on a partly filled last page return -1.
        return index < getChildCount() ? index : -1;
    }

    private void snapToPage(int page) {
        // With no pages, getPageCount() - 1 is -1, and the outer max brings the page back to 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        currentPage = page;
        int dx = page * getWidth() - getScrollX();
        // The duration is the distance in pixels capped at 600 ms, so short snaps end sooner.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 600));
        setScrollState(2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                // When the animation ends, a PageScrollRunnable is posted rather than run inside
                // the draw pass.
                post(new PageScrollRunnable(this));
            }
        }
    }

    void startDrag() {
        int index = getIndexAt(downX, downY);
        // No pick-up when the finger started outside an item or has already become a scroll.
        if (index < 0 || moved) {
            return;
        }
        View child = getChildAt(index);
        if (onItemLongClickListener != null) {
            // The listener receives a null parent because this view is not an AdapterView.
            onItemLongClickListener.onItemLongClick(null, child, index, adapter.getItemId(index));
        }
        dragIndex = index;
        child.setScaleX(1.2f);
        child.setScaleY(1.2f);
        performHapticFeedback(0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch is taken here, so children never get touch events. Clicks and long presses
        // are worked out from coordinates in onTouchEvent instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap where it stands, so the finger continues from
                // the current scroll position.
                scroller.forceFinished(true);
                downX = x;
                downY = y;
                lastX = x;
                moved = false;
                dragIndex = -1;
                // The pending long press is removed once the finger passes the slop or lifts, so
                // it fires only for a held, still finger.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    View child = getChildAt(dragIndex);
                    child.setTranslationX(x - downX);
                    child.setTranslationY(y - downY);
                    flipAtEdge(x);
                } else {
                    if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                        setScrollState(1);
                    }
                    if (moved) {
                        // Content follows the finger: a 30 px move to the left gives lastX - x =
                        // 30 and scrolls 30 px to the right.
                        scrollBy((int) (lastX - x), 0);
                    }
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragIndex >= 0) {
                    // A cancel drops on -1, which restores the item in place without reordering.
                    drop(up ? getIndexAt(x, y) : -1);
                } else if (moved) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Without a fling the nearest page wins: scrollX 1700 over width 1080 is 1.57,
                    // which rounds to page 2.
                    int page = Math.round(getScrollX() / (float) Math.max(1, getWidth()));
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A fling turns exactly one page from currentPage, whatever the scroll
                        // position. A leftward fling has negative velocity and goes to the next
                        // page.
                        page = velocity < 0 ? currentPage + 1 : currentPage - 1;
                    }
                    snapToPage(page);
                } else if (up && onItemClickListener != null) {
                    int index = getIndexAt(x, y);
                    if (index >= 0) {
                        onItemClickListener.onItemClick(null, getChildAt(index), index, adapter.getItemId(index));
                    }
                }
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /** Holding the item at a side edge turns to the page on that side. */
    private void flipAtEdge(float x) {
        long now = System.currentTimeMillis();
        if (now - lastEdgeFlip < EDGE_FLIP_DELAY) {
            return;
        }
        // The edge zones are the outer tenth of the width on each side.
        int edge = getWidth() / 10;
        if (x < edge && currentPage > 0) {
            lastEdgeFlip = now;
            snapToPage(currentPage - 1);
        } else if (x > getWidth() - edge && currentPage < getPageCount() - 1) {
            lastEdgeFlip = now;
            snapToPage(currentPage + 1);
        }
    }

    private void drop(int target) {
        int from = dragIndex;
        View child = getChildAt(from);
        child.setTranslationX(0);
        child.setTranslationY(0);
        child.setScaleX(1.0f);
        child.setScaleY(1.0f);
        dragIndex = -1;
        // The order changes only for an ArrayAdapter and a real, different target cell; otherwise
        // the item is just restored.
        if (target >= 0 && target != from && adapter instanceof android.widget.ArrayAdapter) {
            android.widget.ArrayAdapter arrayAdapter = (android.widget.ArrayAdapter) adapter;
            Object item = arrayAdapter.getItem(from);
            // Because the item is removed before it is inserted, target indexes the shortened
            // list. Moving item 2 to cell 5 puts it at 5 and shifts the old items 3 to 5 down one
            // place.
            arrayAdapter.remove(item);
            arrayAdapter.insert(item, target);
            if (dragCallback != null) {
                dragCallback.onItemMoved();
            }
            pendingUpdate = true;
            // The rebuild is deferred by posting PendingUpdateRunnable, and pendingUpdate records
            // that one is due.
            post(new PendingUpdateRunnable(this));
        }
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only the page is restored; the layout request lets onLayout scroll to it.
        currentPage = saved.currentPage;
        requestLayout();
    }

    /** Picks the item up once the finger has been held still long enough. */
    static class LongPressRunnable implements Runnable {
        final DraggableGridViewPager pager;

        LongPressRunnable(DraggableGridViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            pager.startDrag();
        }
    }

    /** The page shown, kept across recreation. */
    public static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, ClassLoader loader) {
            super(source);
            // The page is read after the superclass state, in the same order writeToParcel writes
            // it.
            currentPage = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
