/*
 * Moves a preview item during a folder icon animation. On each frame it takes the animator's value
 * and sets the moving item's translation and scale between the slot's current values and the
 * centred target.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

/**
 * Moves a folder preview style's animated icon (FolderPreviewDrawable's finalParams,
 * FolderPreviewDrawable2's dragPreview) from the centred target (value 0, full size) to its slot
 * (value 1), redrawing the folder icon on every frame.
 */
class FolderPreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderIconAnimator owner;
    final PreviewItem moving;
    final float targetX;
    final PreviewItem slot;
    /**
     * The X and Y targets are held in the animator's coordinates. The target scale is always 1.0f.
     */
    final float targetY;

    FolderPreviewUpdateListener(FolderIconAnimator owner, PreviewItem moving, float targetX, PreviewItem slot,
            float targetY) {
        this.owner = owner;
        this.moving = moving;
        this.targetX = targetX;
        this.slot = slot;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator such as ValueAnimator.ofFloat, and any other value
        // type throws here.
        float p = ((Float) animation.getAnimatedValue()).floatValue();
        // The slot's fields are read again on every frame, so a slot that moves during the
        // animation is followed.
        moving.translationX = CommonUtils.scaleAndOffset(slot.translationX, targetX, p, targetX);
        moving.translationY = CommonUtils.scaleAndOffset(slot.translationY, targetY, p, targetY);
        moving.scale = CommonUtils.scaleAndOffset(slot.scale, 1.0f, p, 1.0f);
        // PreviewItem is plain data and not a view, so the folder icon must be invalidated or the
        // new position would never be drawn.
        owner.mFolderIcon.invalidate();
    }
}
