package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

/**
 * Moves FolderPreviewDrawable2's dragPreview from the centred target (value 0, full size) to the
 * item-0 layout (value 1), redrawing the folder icon on every frame.
 */
class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewDrawable2 owner;
    final float targetX;
    final PreviewItem slot;
    final float targetY;

    DrawableAnimatorUpdateListener(FolderPreviewDrawable2 owner, float targetX, PreviewItem slot, float targetY) {
        this.owner = owner;
        this.targetX = targetX;
        this.slot = slot;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float p = ((Float) animation.getAnimatedValue()).floatValue();
        owner.dragPreview.translationX = CommonUtils.scaleAndOffset(slot.translationX, targetX, p, targetX);
        owner.dragPreview.translationY = CommonUtils.scaleAndOffset(slot.translationY, targetY, p, targetY);
        owner.dragPreview.scale = CommonUtils.scaleAndOffset(slot.scale, 1.0f, p, 1.0f);
        owner.mFolderIcon.invalidate();
    }
}
