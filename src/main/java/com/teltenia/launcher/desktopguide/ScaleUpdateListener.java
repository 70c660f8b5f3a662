/*
 * Shrinks the finger image evenly from full size to 80% during the first demo step, showing a
 * press; X and Y get the same animated value.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/*
* 手指按下
*/
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    ScaleUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        view.fingerImage.setScaleX(value);
        view.fingerImage.setScaleY(value);
    }
}
