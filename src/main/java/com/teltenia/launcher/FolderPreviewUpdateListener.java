package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

/**
 * Moves FolderPreviewDrawable's animated icon from the centred target (value 0, full size) to its
 * slot (value 1), redrawing the folder icon on every frame.
 */
class FolderPreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewDrawable owner;
    final float targetX;
    final PreviewItem slot;
    final float targetY;

    FolderPreviewUpdateListener(FolderPreviewDrawable owner, float targetX, PreviewItem slot, float targetY) {
        this.owner = owner;
        this.targetX = targetX;
        this.slot = slot;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float p = ((Float) animation.getAnimatedValue()).floatValue();
        owner.finalParams.translationX = CommonUtils.scaleAndOffset(slot.translationX, targetX, p, targetX);
        owner.finalParams.translationY = CommonUtils.scaleAndOffset(slot.translationY, targetY, p, targetY);
        owner.finalParams.scale = CommonUtils.scaleAndOffset(slot.scale, 1.0f, p, 1.0f);
        owner.mFolderIcon.invalidate();
    }
}
