/*
 * Clears a cell animation state's animator reference once its animation ends, so the state stops
 * pointing at a finished animator; the view argument is not kept.
 */
package com.teltenia.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndClearListener extends AnimatorListenerAdapter {
    final CellAnimState circle;

    AnimEndClearListener(LockPatternView lockPatternView, CellAnimState circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.circle.animator = null;
    }
}
