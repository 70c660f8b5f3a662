/*
 * Grows the finger image evenly from 80% back to full size during the second demo step, showing
 * the finger lifting; both axes share one value.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/* 手指抬起 */
class ScaleUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    ScaleUpdateListener2(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        view.fingerImage.setScaleX(value);
        view.fingerImage.setScaleY(value);
    }
}
