/*
 * When run, gathers the stored animators into the set to play together and then starts it, so the
 * start waits until this runnable runs.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

class DelayedAnimatorStart implements Runnable {
    final AnimatorSet animatorSet;
    final Collection animators;

    DelayedAnimatorStart(Launcher launcher, AnimatorSet set, Collection animators) {
        animatorSet = set;
        this.animators = animators;
    }

    @Override
    public void run() {
        // playTogether has to come before start so the set holds its children when it begins.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
