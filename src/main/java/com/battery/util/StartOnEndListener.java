/*
 * Chains two animators: hooked to the first, it starts the second when the first ends, and also
 * when it is cancelled, since cancel also ends an animator.
 */
package com.battery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the next animation when the fade ends.
 */
class StartOnEndListener extends AnimatorListenerAdapter {
    private final Animator next;

    StartOnEndListener(Animator next) {
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
