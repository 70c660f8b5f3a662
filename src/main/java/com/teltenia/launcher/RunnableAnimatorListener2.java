/*
 * Runs the given action whenever the animation ends, including the end that follows a cancel.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunnableAnimatorListener2 extends AnimatorListenerAdapter {
    final Runnable endAction;

    RunnableAnimatorListener2(PagedView pagedView, Runnable runnable) {
        endAction = runnable;
    }

    public void onAnimationEnd(Animator animator) {
        endAction.run();
    }
}
