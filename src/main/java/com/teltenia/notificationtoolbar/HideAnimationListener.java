/*
 * Detaches the toast once its view Animation exit ends; start and repeat are ignored.
 */
package com.teltenia.notificationtoolbar;

import android.view.animation.Animation;

/** The exit animation has ended: the toast leaves the window. */
class HideAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    HideAnimationListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal waits until the exit animation ends, so the exit stays visible.
        CleanToastView.removeFromWindow(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
