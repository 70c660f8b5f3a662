/*
 * Detaches the toast once its Animator exit has ended.
 */
package com.teltenia.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The exit animator has ended: the toast leaves the window. */
class AnimatorHideListener extends AnimatorListenerAdapter {
    final CleanToastView view;

    AnimatorHideListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the animator is cancelled, since an Animator reports its end after a
        // cancel too.
        CleanToastView.removeFromWindow(view);
    }
}
