/*
 * Moves the finger image right from 0 to 20 dp in the fourth demo step. The value is set directly,
 * replacing any earlier horizontal offset.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/*
* 手指向右滑
*/
class TranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    TranslateXUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        view.fingerImage.setTranslationX(value);
    }
}
