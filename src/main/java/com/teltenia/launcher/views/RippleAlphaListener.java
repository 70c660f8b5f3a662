/*
 * Writes each animated alpha into the ripple view and invalidates it. The redraw also shows the
 * radius set by the companion listener in the same frame.
 */
package com.teltenia.launcher.views;

import android.animation.ValueAnimator;

class RippleAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final RippleAnimView view;

    RippleAlphaListener(RippleAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.alpha = (int) animation.getAnimatedValue();
        view.invalidate();
    }
}
