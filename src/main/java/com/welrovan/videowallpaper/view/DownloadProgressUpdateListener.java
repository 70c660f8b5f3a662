/*
 * Eases the button's progress toward targetProgress on each frame by moving the animated fraction
 * of the remaining gap. For example, progress 20, target 60 and value 0.5 give 40.
 */
package com.welrovan.videowallpaper.view;

import android.animation.ValueAnimator;

class DownloadProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DownloadProgressButton button;

    DownloadProgressUpdateListener(DownloadProgressButton button)
    {
        this.button=button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float q = (float) animation.getAnimatedValue();
        button.progress = button.progress + q * (button.targetProgress - button.progress);
        button.invalidate();
    }
}
