package com.teltenia.launcher;

import android.widget.ScrollView;

/**
 * The ScrollView only scrolls vertically: a(int) is always false, and b(int) asks the view whether
 * it can scroll in that direction.
 */
public class ScrollViewScroller extends androidx.core.widget.c_2 {
    private final ScrollView scrollView;

    public ScrollViewScroller(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        this.c(0);
        this.d(1);
        this.b(true);
        this.a(1500.0f, 1500.0f);
        this.e(0);
        this.f(0);
    }

    /**
     * Applies the scroll deltas directly to the ScrollView.
     */
    public void a(int deltaX, int deltaY) {
        scrollView.scrollBy(deltaX, deltaY);
    }

    @Override
    public boolean a(int direction) {
        return false;
    }

    @Override
    public boolean b(int direction) {
        return scrollView.canScrollVertically(direction);
    }
}
