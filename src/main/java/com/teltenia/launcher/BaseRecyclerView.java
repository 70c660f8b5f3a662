/*
 * Abstract RecyclerView that drives a sibling fast scroller. On attach, it finds fast_scroller and
 * its popup text in the parent and attaches itself. It registers itself as its own item-touch
 * listener, so every touch is offered to the scroller after being translated into the scroller's
 * coordinates. Subclasses provide section names and scroll offsets, and updateScrollPosition maps
 * a row position onto the scroller track.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.views.RecyclerViewFastScroller;

public abstract class BaseRecyclerView extends RecyclerView
        implements RecyclerView.OnItemTouchListener {

    protected RecyclerViewFastScroller fastScroller;

    public BaseRecyclerView(Context context) {
        this(context, null, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    	// The parent must contain a fast_scroller and a fast_scroller_popup; the cast and attach
    	// below assume both are present.
    	ViewGroup mOwner = (ViewGroup) getParent();
    	fastScroller = (RecyclerViewFastScroller) mOwner.findViewById(R.id.fast_scroller);
        fastScroller.attach(this, (TextView) mOwner.findViewById(R.id.fast_scroller_popup));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registration happens only in onFinishInflate, so only inflated instances forward touches
        // to the scroller.
        addOnItemTouchListener(this);
    }

    /**
     * Disallow-intercept requests from children are ignored, so the scroller keeps seeing events.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handleScrollerTouch(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true here makes the list route the following events of the gesture to
        // onTouchEvent, and from there to the scroller.
        return handleScrollerTouch(e);
    }

    // Passes the event to the fast scroller in its own coordinates
    private boolean handleScrollerTouch(MotionEvent ev) {
        // Both lefts are in parent coordinates. For example, with the list at left 0 and the
        // scroller at left 1000, the offset is -1000, so a touch at x 1010 becomes 10.
        int offsetX = getLeft() - fastScroller.getLeft();
        int offsetY = getTop() - fastScroller.getTop();
        ev.offsetLocation(offsetX, offsetY);
        try {
        	boolean touch = fastScroller.handleTouchEvent(ev);
        	return touch;
        } finally {
            // The shift is undone in finally, so the list sees the original coordinates even if
            // the scroller throws.
            ev.offsetLocation(-offsetX, -offsetY);
        }
    }

    public boolean isFastScrollEnabled() {
        return true;
    }

    public int getContentHeight() {
        return getHeight() -  getPaddingTop() - getPaddingBottom();
    }

    protected int getTrackHeight() {
        // The thumb height is subtracted so that a thumb top at the full track height still fits
        // inside the content.
        return getContentHeight() - fastScroller.getThumbHeight();
    }

    protected void updateScrollPosition(int scrollPosition, int rowCount) {
        // No rows passes -1 as the thumb position.
        if (rowCount <= 0) {
            fastScroller.setThumbPosition(-1);
            return;
        }

        // For example, position 10 of 100 rows on an 800 px track gives 10 / 100 * 800 = 80. The
        // float division keeps the fraction.
        int scrollY = (int) ((float) scrollPosition / rowCount * getTrackHeight());
        fastScroller.setThumbPosition(scrollY);
    }

    public abstract String getSectionName(float currentScroll);

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The subclass receives an offset of 0 before every draw pass.
        setScrollOffset(0);
        super.dispatchDraw(canvas);
    }

    public abstract void setScrollOffset(int offset);

    public void onScrollEnd() {
        
    }
}
