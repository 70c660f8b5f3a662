package com.teltenia.launcher;

import android.widget.ScrollView;

/**
 * The ScrollView only scrolls vertically: canTargetScrollHorizontally is always false, and
 * canTargetScrollVertically asks the view whether it can scroll in that direction.
 */
public class ScrollViewScroller extends androidx.core.widget.AutoScrollHelper {
    private final ScrollView scrollView;

    public ScrollViewScroller(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        this.setActivationDelay(0);
        this.setEdgeType(1);
        this.setExclusive(true);
        this.setMaximumVelocity(1500.0f, 1500.0f);
        this.setRampUpDuration(0);
        this.setRampDownDuration(0);
    }

    /**
     * Applies the scroll deltas directly to the ScrollView.
     */
    public void scrollTargetBy(int deltaX, int deltaY) {
        scrollView.scrollBy(deltaX, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return scrollView.canScrollVertically(direction);
    }
}
