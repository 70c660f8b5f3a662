/*
 * Keeps AnimatorUtils.runningAnimators in step with animator lifecycles: each animator is added
 * when it starts and removed when it ends or is cancelled, so the shared collection holds those
 * still running.
 */
package com.teltenia.launcher;

import android.animation.Animator;

final class AnimatorTracker implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
        AnimatorUtils.runningAnimators.remove(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorUtils.runningAnimators.remove(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {
        AnimatorUtils.runningAnimators.add(animation);
    }
}
