/*
 * Clears the page indicator's markerAnimators slot at index when that marker's animation ends.
 * Android also calls onAnimationEnd after a cancel, so cancelled markers are cleared too.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    final PageIndicator indicator;
    final int index;

    IndicatorAnimatorListener(PageIndicator pageIndicator, int i) {
        this.indicator = pageIndicator;
        this.index = i;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.indicator.markerAnimators[this.index] = null;
    }
}
