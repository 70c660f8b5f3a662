/*
 * Runs a given action when its animation ends; the view argument is not kept.
 */
package com.teltenia.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunOnAnimEndListener extends AnimatorListenerAdapter {
    final Runnable action;

    RunOnAnimEndListener(LockPatternView lockPatternView, Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, because Animator calls onAnimationEnd after onAnimationCancel.
        this.action.run();
    }
}
