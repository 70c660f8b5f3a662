/*
 * Lays children out left to right by measured width, with the scroll held in two numbers:
 * currentX, the position of the last layout, and nextScrollX, the position the next layout moves
 * to. Each onLayout clamps the target to 0..maxX and takes the difference dx. It recycles children
 * pushed past either edge, adds adapter views to fill any gap, and places all children from
 * displayOffset. A fling runs in a Scroller that onLayout reads, posting another pass until it
 * stops. The touch, gesture and data listeners share the package fields.
 */
package com.teltenia.sidebar.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its items out in one row and scrolls and flings sideways. Only the items in
 * view are children; those scrolled out are recycled. Its gesture listener reaches it through
 * the access$ methods at the end.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    GestureDetector gestureDetector;
    View.OnClickListener onClickListener;
    /** Set when a touch came down on a running fling: that touch only stops the fling. */
    boolean blockTouch;
    /**
     * When set, the next layout rebuilds all children but keeps the scroll position.
     */
    boolean dataChanged;
    /**
     * Set when the last adapter item has been laid out; never cleared here, not even by reset.
     */
    boolean lowDataNotified;
    float downRawX;
    int touchSlop;
    /** The adapter position of the first child. */
    int firstVisibleIndex;
    /** The scroll position the next layout moves to. */
    int nextScrollX;
    /**
     * Adapter position of the last child; -1 with no children, so the first fill starts at 0.
     */
    private int lastVisibleIndex = -1;
    private int currentX;
    /**
     * Left edge of the first child relative to this view; 0 or negative while the first child is
     * partly scrolled off.
     */
    private int displayOffset;
    /**
     * Unbounded until the last item comes into view; fillItems then sets the real end.
     */
    private int maxX = Integer.MAX_VALUE;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private final Scroller flingTracker;
    private final DataSetObserver dataObserver = new AdapterDataObserver(this);
    /**
     * Children taken off screen, handed back to the adapter as convertView.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingTracker = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The one touch listener is shared by the view and the gesture listener.
        HorizontalTouchListener touchListener = new HorizontalTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureListener(this, touchListener));
        setOnTouchListener(touchListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Kept in a field rather than passed to the superclass.
        onClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // reset drops children from any earlier adapter before the new one is laid out.
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Back to the start: no children, scrolled to 0. */
    void reset() {
        firstVisibleIndex = 0;
        lastVisibleIndex = -1;
        currentX = 0;
        nextScrollX = 0;
        displayOffset = 0;
        maxX = Integer.MAX_VALUE;
        flingTracker.forceFinished(true);
        setScrollState(ScrollState.SCROLL_STATE_IDLE);
        // Children are dropped without going into recycled, so views from an old adapter are never
        // reused.
        removeAllViewsInLayout();
    }

    void setScrollState(ScrollState state) {
        scrollState = state;
    }

    void clearPressedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /** The index of the child under the point, or -1. */
    int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    boolean handleDown(MotionEvent event) {
        // Read before forceFinished: true only when this touch interrupted a running fling.
        blockTouch = !flingTracker.isFinished();
        flingTracker.forceFinished(true);
        setScrollState(ScrollState.SCROLL_STATE_IDLE);
        clearPressedState();
        if (!blockTouch) {
            int index = getChildIndex((int) event.getX(), (int) event.getY());
            if (index >= 0) {
                getChildAt(index).setPressed(true);
            }
        }
        // Returning true keeps the gesture detector receiving the rest of the gesture.
        return true;
    }

    boolean handleFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // The velocity is negated because a leftward swipe (negative) must raise the scroll
        // position; the range is 0..maxX.
        flingTracker.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The old position survives reset, so new data lays out at the same spot, then gets
        // clamped below.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextScrollX = oldX;
            dataChanged = false;
        }
        // While the fling runs, its current position becomes the target.
        if (flingTracker.computeScrollOffset()) {
            nextScrollX = flingTracker.getCurrX();
        }
        // Example: target -30 gives 0; target 900 with maxX 500 gives 500.
        nextScrollX = Math.max(0, Math.min(nextScrollX, maxX));
        // Example: currentX 100, target 150 gives dx -50, moving every child 50 px left.
        int dx = currentX - nextScrollX;
        removeHiddenItems(dx);
        fillItems(dx);
        positionItems(dx);
        currentX = nextScrollX;
        // A running fling posts another layout pass; once it ends, the fling state returns to
        // idle.
        if (!flingTracker.isFinished()) {
            post(new LayoutRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void removeHiddenItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge lands at or left of 0 is fully hidden. displayOffset grows by
        // its width so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            firstVisibleIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge lands at or past the width is fully hidden on the right.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            lastVisibleIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillItems(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last != null ? last.getRight() : 0;
        // Adds items on the right until the gap closes or the adapter runs out.
        while (rightEdge + dx < getWidth() && lastVisibleIndex + 1 < adapter.getCount()) {
            lastVisibleIndex++;
            View child = addItem(lastVisibleIndex, -1);
            rightEdge += child.getMeasuredWidth();
            if (lastVisibleIndex == adapter.getCount() - 1) {
                // The end is in view: the scroll range is known now.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
                lowDataNotified = true;
            }
        }
        View first = getChildAt(0);
        int leftEdge = first != null ? first.getLeft() : 0;
        // Adds earlier items on the left, each shifting displayOffset left by its width.
        while (leftEdge + dx > 0 && firstVisibleIndex > 0) {
            firstVisibleIndex--;
            View child = addItem(firstVisibleIndex, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private View addItem(int position, int viewIndex) {
        // poll gives null once recycled is empty, so the adapter then makes a new view.
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout with true adds the child without requesting another layout while one
        // runs; viewIndex -1 appends, 0 prepends.
        addViewInLayout(child, viewIndex, params, true);
        // Each child may take at most the view's width and height.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Example: displayOffset -20 and dx -50 place the first child at -70 and each next one
            // right after it.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    static void access$22400(HorizontalListView view) {
        view.cancelLongPress();
    }

    static int access$16700(HorizontalListView view, int x, int y) {
        return view.getChildIndex(x, y);
    }

    /**
     * Lets the gesture code keep or release the parent's touch interception; skipped when there is
     * no parent.
     */
    static void access$21600(HorizontalListView view, boolean disallow) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    static void access$7200(HorizontalListView view, ScrollState state) {
        view.setScrollState(state);
    }

    /**
     * The distance is ignored; only the scroll bars are woken.
     */
    static void access$13100(HorizontalListView view, int distance) {
        view.awakenScrollBars();
    }

    static void access$8700(HorizontalListView view) {
        view.reset();
    }
}
