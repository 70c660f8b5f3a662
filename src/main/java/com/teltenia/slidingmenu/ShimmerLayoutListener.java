/*
 * On each global layout of its ShimmerFrameLayout, resets it and restarts the shimmer if
 * auto-start is set or an animation was running before the reset.
 */
package com.teltenia.slidingmenu;

import android.view.ViewTreeObserver;

class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShimmerFrameLayout layout;

    public void onGlobalLayout() {
        boolean wasStarted = this.layout.animationStarted;
        this.layout.resetAll();
        if (this.layout.autoStart || wasStarted) {
            this.layout.startShimmerAnimation();
        }

    }

    ShimmerLayoutListener(ShimmerFrameLayout shimmerLayout) {
        layout = shimmerLayout;
    }
}
