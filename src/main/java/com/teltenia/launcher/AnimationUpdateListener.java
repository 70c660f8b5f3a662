/*
 * Interpolates linearly between the start values captured in the PreviewAnimation and the targets
 * given to this listener, using the animator's fraction rather than its animated value. The item's
 * fields change nothing on screen by themselves; the invalidate makes the folder icon draw again
 * with them.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

/**
 * Moves a preview item from the PreviewAnimation's start values (fraction 0) to the target
 * translation and scale (fraction 1), redrawing the folder icon on every frame.
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PreviewAnimation animation;
    final PreviewItem item;
    final float toX;
    final float toY;
    final float toScale;
    final FolderIcon folderIcon;

    AnimationUpdateListener(PreviewAnimation animation, PreviewItem item, float toX, float toY,
            float toScale, FolderIcon folderIcon) {
        this.animation = animation;
        this.item = item;
        this.toX = toX;
        this.toY = toY;
        this.toScale = toScale;
        this.folderIcon = folderIcon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction has already passed through the animator's interpolator; for example, startX
        // 0, toX 40 and a fraction of 0.25 give translationX 10.
        float p = valueAnimator.getAnimatedFraction();
        item.translationX = animation.startX + (toX - animation.startX) * p;
        item.translationY = animation.startY + (toY - animation.startY) * p;
        item.scale = animation.startScale + (toScale - animation.startScale) * p;
        folderIcon.invalidate();
    }
}
