/*
 * Starts a launcher state animation later, when run, but only if that AnimatorSet is still the
 * launcher's current stateAnimation.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;

class AnimatorSetStartRunnable implements Runnable {
    final AnimatorSet animator;
    final Launcher launcher;

    AnimatorSetStartRunnable(Launcher launcher, AnimatorSet animator) {
        this.launcher = launcher;
        this.animator = animator;
    }

    @Override
    public void run() {
        // A newer transition may have replaced stateAnimation before this ran; a stale set is
        // skipped.
        if (launcher.stateAnimation != animator) {
            return;
        }
        if (launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
