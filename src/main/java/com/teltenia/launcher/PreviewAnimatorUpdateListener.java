/*
 * Animator update listener that moves the renderer's dragPreview. On each frame it takes the
 * animated fraction and sets dragPreview's translationX, translationY and scale with
 * CommonUtils.scaleAndOffset. It starts from startPreview's values and moves toward startX, startY
 * and scale 1.0. It then invalidates the folder icon so the new values get drawn.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

class PreviewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewRenderer owner;
    final float startX;
    final PreviewItem startPreview;
    final float startY;

    PreviewAnimatorUpdateListener(FolderPreviewRenderer renderer, float translationX, PreviewItem prev, float translationY) {
        this.owner = renderer;
        this.startX = translationX;
        this.startPreview = prev;
        this.startY = translationY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, as from ValueAnimator.ofFloat. An int animator would
        // throw ClassCastException here.
        float percent = ((Float) animation.getAnimatedValue()).floatValue();
        this.owner.dragPreview.translationX = CommonUtils.scaleAndOffset(startPreview.translationX, startX, percent, startX);
        this.owner.dragPreview.translationY = CommonUtils.scaleAndOffset(startPreview.translationY, startY, percent, startY);
        this.owner.dragPreview.scale = CommonUtils.scaleAndOffset(startPreview.scale, 1.0f, percent, 1.0f);
        // Without this invalidate the icon would not redraw, and dragPreview changes would show
        // only on the next unrelated redraw.
        this.owner.mFolderIcon.invalidate();
    }
}
