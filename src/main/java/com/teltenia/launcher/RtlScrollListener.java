/*
 * Registered as a global layout listener, it runs once. It removes itself, then scrolls to the
 * child's width minus the scroller's width.
 */
package com.teltenia.launcher;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * In right-to-left layouts, scrolls the tile strip to its start (the right end) after layout.
 */
class RtlScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperPickerActivity activity;
    final HorizontalScrollView scroller;

    RtlScrollListener(WallpaperPickerActivity activity, HorizontalScrollView scroller) {
        this.activity = activity;
        this.scroller = scroller;
    }

    @Override
    public void onGlobalLayout() {
        scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 2000 px strip in a 720 px scroller scrolls to 1280, which shows the strip's
        // right end.
        scroller.scrollTo(scroller.getChildAt(0).getWidth() - scroller.getWidth(), 0);
    }
}
