/*
 * Copies each animated alpha value into the ripple view and requests a redraw, which also picks up
 * the radius set by the companion listener.
 */
package com.teltenia.launcher.views;

import android.animation.ValueAnimator;

class HomeRippleAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeSettingRippleView view;

    HomeRippleAlphaListener(HomeSettingRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.alpha = (int) animation.getAnimatedValue();
        view.invalidate();
    }
}
