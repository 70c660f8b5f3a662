/*
 * Starts a launcher transition later, once it is run. When run, it shows the target view and the
 * focus view, moves focus to the focus view, and starts the animator set.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

class AnimatorStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final View view;
    final View focusView;

    AnimatorStartRunnable(Launcher launcher, AnimatorSet animatorSet, View view, View focusView) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.view = view;
        this.focusView = focusView;
    }

    @Override
    public void run() {
        // The set starts only while it is still the launcher's current animator. If another
        // transition replaced it before this ran, the run does nothing.
        if (launcher.currentAnimator == animatorSet) {
            launcher.setViewVisibility(view, true, false);
            launcher.setViewVisibility(focusView, true, false);
            focusView.requestFocus();
            animatorSet.start();
        }
    }
}
