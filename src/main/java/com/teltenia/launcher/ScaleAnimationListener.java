package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.a_2;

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
        // The animated value goes through a_2.a with fixed arguments 1.0, 0.3 and 1.0, and the
        // result is multiplied by size.
        owner.currentSize = a_2.a(1.0f, scale, 0.3f, 1.0f) * size;
        if (owner.targetLayout != null) {
            owner.targetLayout.invalidate();
        }
    }

}
