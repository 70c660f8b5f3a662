/*
 * When the watched animation ends, starts the held AnimatorSet so the two run back to back; with a
 * null set it only ends.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class ChainedAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;

    ChainedAnimatorListener(ViewPulseRunnable viewPulseRunnable, AnimatorSet set) {
        this.animatorSet = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
        super.onAnimationEnd(animation);
    }
}
