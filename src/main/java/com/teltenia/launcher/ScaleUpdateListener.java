/*
 * Drives FolderAnimHost.currentSize from a fixed base size, writing a new value on each animation
 * frame.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

/**
 * 按动画进度放大尺寸并重绘
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FolderAnimHost owner;
    final int baseSize;

    ScaleUpdateListener(FolderAnimHost folderAnimHost, int i) {
        this.owner = folderAnimHost;
        this.baseSize = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Size is base times (1 + 0.3 times progress): base 100 at progress 0.5 gives 115.
        this.owner.currentSize = ((1.0f + (0.3f * floatValue)) * ((float) this.baseSize)) ;
        // With no targetLayout the size still changes but nothing is invalidated.
        if (this.owner.targetLayout != null) {
            this.owner.targetLayout.invalidate();
        }
    }
}
