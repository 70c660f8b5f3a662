package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

/**
 * Drives a folder's size animation by updating owner.currentSize, and redraws the host view when
 * one is attached.
 */
class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderAnimHost owner;
    final int size;

    ScaleAnimationListener(FolderAnimHost folderAnimHost, int sm) {
        owner = folderAnimHost;
        size = sm;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float)animation.getAnimatedValue();
        // The animated value grows from 1.3 back to 1.0 as scale runs 0..1, and the
        // result is multiplied by size.
        owner.currentSize = CommonUtils.scaleAndOffset(1.0f, scale, 0.3f, 1.0f) * size;
        if (owner.targetLayout != null) {
            owner.targetLayout.invalidate();
        }
    }

}
