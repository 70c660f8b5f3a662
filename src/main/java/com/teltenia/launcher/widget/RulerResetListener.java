/*
 * When the ruler's reset animation ends, clears its vertical offset and current index and redraws
 * it.
 */
package com.teltenia.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RulerResetListener
        extends AnimatorListenerAdapter {

    final RulerView rulerView;

    RulerResetListener(RulerView rulerView) {
        this.rulerView = rulerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own handling runs first, then the ruler state is reset.
        super.onAnimationEnd(animation);
        rulerView.moveY = 0f;
        rulerView.currentIndex = -1;
        rulerView.invalidate();
    }
}
