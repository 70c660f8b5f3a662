/*
 * Writes each animated radius into the ripple view without invalidating it. The alpha listener's
 * redraw in the same frame picks the new radius up.
 */
package com.teltenia.launcher.views;

import android.animation.ValueAnimator;

class RippleRadiusListener implements ValueAnimator.AnimatorUpdateListener {

    final RippleAnimView view;

    RippleRadiusListener(RippleAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radius = (int) animation.getAnimatedValue();
    }

}
