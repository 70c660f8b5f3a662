/*
 * Moves the background up in the third demo step, while the finger tracks it only early on.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/*
* 手指向上滑
*/
class TranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startY, offsetY;
    final GuideSetDefaultView view;

    TranslateYUpdateListener(GuideSetDefaultView guideSetDefaultView, float yStart, float yOffset) {
        this.view = guideSetDefaultView;
        this.startY = yStart;
        this.offsetY = yOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        view.backgroundImage.setTranslationY(value);
        // For example, with startY at −30 dp and offsetY at 30 dp, the finger goes from 30 dp to
        // near 0 as the value falls from 0 to −30 dp, then it stays put.
        if (value > startY) {
            view.fingerImage.setTranslationY(offsetY + value);
        }
    }
}
