/*
 * Writes one animator's current value into the button's animationValues slot chosen by index and
 * posts a redraw, so several animators can each drive their own entry.
 */
package com.welrovan.videowallpaper.view;

import android.animation.ValueAnimator;

class DownloadProgressItemListener implements ValueAnimator.AnimatorUpdateListener {

    final DownloadProgressButton button;
    final int index;

    DownloadProgressItemListener(DownloadProgressButton button,int index)
    {
        this.button=button;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.animationValues[index] = (float) animation.getAnimatedValue();
        button.postInvalidate();
    }
}
