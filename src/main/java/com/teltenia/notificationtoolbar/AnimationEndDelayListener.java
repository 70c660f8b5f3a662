/*
 * Bridges the end of a view Animation to ToastHandler.hideLater; start and repeat are ignored.
 */
package com.teltenia.notificationtoolbar;

import android.view.animation.Animation;

/** The entry animation has ended: the toast hides after its showing time. */
class AnimationEndDelayListener implements Animation.AnimationListener {
    final CleanToastView view;

    AnimationEndDelayListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hideLater drops any hide already queued, so a second call only restarts the showing
        // time.
        ToastHandler.hideLater(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
