// Stand-in for the shimmer library's older ShimmerFrameLayout, whose layout listener the tree
// holds (ShimmerLayoutListener): it hands the shimmer on to the served library's layout and keeps
// the started and auto-start flags and the reset that the listener calls after each layout pass.
package com.teltenia.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;

public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {
    boolean animationStarted;
    boolean autoStart = true;
    private final ShimmerLayoutListener layoutListener = new ShimmerLayoutListener(this);

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        startShimmer();
        animationStarted = true;
    }

    void resetAll() {
        stopShimmer();
        animationStarted = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
