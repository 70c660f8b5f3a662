/*
 * Starts a follow-up animator set when the watched animation ends, so two animations play back to
 * back; a null set chains nothing.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class ChainedAnimatorListener2 extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;

    ChainedAnimatorListener2(CellLayout cellLayout, AnimatorSet set) {
        animatorSet = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animatorSet != null) {
            animatorSet.start();
        }
        super.onAnimationEnd(animation);
    }
}
