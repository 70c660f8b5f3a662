/*
 * Shrinks the finger image evenly from full size to 80% in the fifth demo step, after the move to
 * the right, so it presses again before sliding diagonally.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/*
 * 手指缩小
 */
class ScaleUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    ScaleUpdateListener3(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        view.fingerImage.setScaleX(value);
        view.fingerImage.setScaleY(value);
    }
}
