/*
 * Resizes the upward gesture trail so that its height follows the hand's current vertical offset.
 */
package com.teltenia.blurfilter;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

class GestureHeightRunnable implements Runnable {
    final DisplayMetrics metrics;
    final TeachingView teachingView;

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.teachingView.gestureTopView.getLayoutParams();
        // The height is |translationY - 80dp|. For example, at density 2 the starting offset is
        // 160 px, which gives a height of 0, and an offset of -300 px gives |-300 - 160| = 460 px.
        layoutParams.height = (int) Math.abs(this.teachingView.handView.getTranslationY() - (this.metrics.density * 80.0f));
        this.teachingView.gestureTopView.setLayoutParams(layoutParams);
    }

    GestureHeightRunnable(TeachingView teachingView, DisplayMetrics displayMetrics) {
        this.teachingView = teachingView;
        this.metrics = displayMetrics;
    }
}
