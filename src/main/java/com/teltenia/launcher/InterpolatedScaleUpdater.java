/*
 * Animator listener that blends two pairs of FolderPreview scale values by the animator's fraction
 * and redraws the preview on each frame.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

/**
 * Moves both scales of a FolderPreview between their start and end values and rebuilds the path on
 * every frame.
 */
class InterpolatedScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreview owner;
    final float endTargetScale;
    final float startTargetScale;
    final float endScale;
    final float startScale;
    
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction has the animator's interpolator applied, so easing shapes the blend, and an
        // overshooting interpolator can push it outside 0..1. For example, progress 0.25 with
        // startScale 1 and endScale 2 gives 0.25*2 + 0.75*1 = 1.25.
        float progress = animation.getAnimatedFraction();
        owner.targetScale = progress * endTargetScale + (1 - progress) * startTargetScale;
        owner.scale = progress * endScale + (1 - progress) * startScale;
        // Both fields are set first, so the rebuilt path sees the new values of both.
        owner.updatePathAndInvalidate();
    }
    
    InterpolatedScaleUpdater(FolderPreview owner, float endTargetScale, float startTargetScale,
            float endScale, float startScale) {
        this.owner = owner;
        this.endTargetScale = endTargetScale;
        this.startTargetScale = startTargetScale;
        this.endScale = endScale;
        this.startScale = startScale;
    }
}
