/*
 * Moves the finger image down and to the right during the sixth and last step of each demo loop.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ValueAnimator;

/*
* 手指斜向下滑
*/
class DiagonalMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideSetDefaultView view;

    DiagonalMoveUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float originX = view.fingerImage.getTranslationX();
        float originY = view.fingerImage.getTranslationY();
        // The value is added to wherever the previous frame left the finger, so the offsets pile
        // up: frames at 10 and then 25 shift it by 35 in total.
        float distance = (float) valueAnimator.getAnimatedValue();
        view.fingerImage.setTranslationX(originX + distance);
        view.fingerImage.setTranslationY(originY + distance);
    }
}
