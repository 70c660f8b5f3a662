/*
 * Fades two views together by giving each an alpha of 1 minus the animator's float value, through
 * Launcher.applyAnimatedAlpha. An animator running from 0 to 1 takes both views from opaque to
 * transparent.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View firstView;
    final View secondView;

    AlphaFadeListener(Launcher launcher, View firstView, View secondView) {
        this.launcher = launcher;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.applyAnimatedAlpha(launcher, firstView, alpha);
        Launcher.applyAnimatedAlpha(launcher, secondView, alpha);
    }
}
