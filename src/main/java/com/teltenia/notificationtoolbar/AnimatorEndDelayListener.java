/*
 * Same role as the Animation-based entry listener, for an Animator.
 */
package com.teltenia.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The entry animator has ended: the toast hides after its showing time. */
class AnimatorEndDelayListener extends AnimatorListenerAdapter {
    final CleanToastView view;

    AnimatorEndDelayListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Queues the hide SHOW_TIME after this end; an earlier queued hide is replaced.
        ToastHandler.hideLater(view);
    }
}
