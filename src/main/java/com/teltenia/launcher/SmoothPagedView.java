/*
 * Adds an alternate scroll style to PagedView, chosen by getScrollMode. Mode 1, the default here,
 * keeps PagedView's behaviour with 750 ms snaps. Mode 0 swaps in a Scroller with a
 * TensionOvershootInterpolator, times page moves from distance and fling speed, and eases a drag
 * toward the finger each frame. initScroller reads the mode, so a subclass overriding
 * getScrollMode selects mode 0.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class SmoothPagedView
        extends PagedView {
    private static final float decayConstant = (float) (0.016d / Math.log(0.75d));
    private float referenceVelocity;
    private Interpolator scrollInterpolator;
    int scrollMode;
    private float velocityFactor;

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Paging touch slop is used unless scrollMode is 1 when the constructor reaches this line.
        this.usePagingTouchSlop = (this.scrollMode != 1);
        this.deferScrollUpdate = false;
    }

    /**
     * Duration counts pages crossed plus one step: a one-page move is 2 steps, 200 ms, plus 100 ms
     * with no fling. A fling adds base / (velocity / 2500) * 0.4, so 200 ms at velocity 2500
     * becomes 280 ms. Callers here reach this only when scrollMode is not 1.
     */
    private void smoothScrollTo(int whichPage, int velocity, boolean settle) {
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        int sX2Page = currentScrollX;
        int whichPageToWhichPage = Math.max(1, Math.abs(whichPage - currentPage));
        int sX2final = getScrollForPage(whichPage);
        int dX = sX2final - sX2Page;
        whichPageToWhichPage++;
        int duration = 100 * whichPageToWhichPage;
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        // Settling hands the interpolator the pages crossed, at least 1; a plain scroll resets it
        // instead.
        if (settle) {
            ((TensionOvershootInterpolator) this.scrollInterpolator).setStepCount(whichPageToWhichPage - 1);
        } else {
            ((TensionOvershootInterpolator) this.scrollInterpolator).reset();
        }

        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = (int) (((float) duration / (((float) velocity / this.referenceVelocity))) * this.velocityFactor + ((float) duration));
        } else {
            duration += 100;
        }
        startPageScroll(whichPage, dX, duration);
    }

    @Override
    protected void initScroller() {
        super.initScroller();
        this.scrollMode = getScrollMode();
        // Only mode 0 replaces the scroller; other modes keep the one PagedView made.
        if (this.scrollMode == 0) {
            this.referenceVelocity = 2500.0f;
            this.velocityFactor = 0.4f;
            this.scrollInterpolator = new TensionOvershootInterpolator();
            this.scroller = new Scroller(getContext(), this.scrollInterpolator);
        }
    }

    protected int getScrollMode() {
        return 1;
    }

    @Override
    protected void animateToPage(int whichPage, int duration) {
        if (this.scrollMode == 1) {
            super.animateToPage(whichPage, duration);
        } else {
            smoothScrollTo(whichPage, 0, true);
        }
    }

    @Override
    public void computeScroll() {
        if (this.scrollMode == 1) {
            computeScrollHelper();
        } else if (!computeScrollHelper()
                && touchState == 1) {
            // In mode 0, while touchState is 1 and no scroll animation is running, the view eases
            // toward touchX.
            float currentTime = ((float) System.nanoTime()) / 1.0E9f;
            float offsetFromDest = touchX - ((float) currentScrollX);
            // decayConstant is 0.016 / ln 0.75, so scale equals 0.75 raised to elapsed seconds
            // over 0.016; each 0.016 s since smoothingTime multiplies it by 0.75.
            float scale = ((float) Math.exp((double) ((currentTime - smoothingTime) / decayConstant)));
            scrollTo(Math.round((((float) currentScrollX) + (offsetFromDest * scale))), getScrollY());
            smoothingTime = currentTime;
            // Redraws continue until the view is within 1 pixel of touchX.
            if (offsetFromDest > 1.0f || offsetFromDest < -1.0f) {
                invalidate();
            }
        }
    }

    @Override
    protected void snapToCurrentPage() {
        if (this.scrollMode == 1) {
            snapToPage(getPageNearestToCenter(), 750);
        } else {
            // Mode 0 ignores the duration; smoothScrollTo runs with settle on.
            animateToPage(getPageNearestToCenter(), 0);
        }
    }

    @Override
    protected void scrollToPage(int page) {
        if (this.scrollMode == 1) {
            snapToPage(page, 750);
        } else {
            // Settle off, so the interpolator is reset rather than given a step count.
            smoothScrollTo(page, 0, false);
        }
    }
}
