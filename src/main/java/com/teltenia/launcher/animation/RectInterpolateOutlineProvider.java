/*
 * Outline provider whose rounded rectangle moves in a straight line from a start rect and radius
 * to an end rect and radius as progress goes from 0 to 1. It keeps references to the rects it is
 * given rather than copying them.
 */
package com.teltenia.launcher.animation;

import android.annotation.TargetApi;
import android.graphics.Rect;

@TargetApi(21)
public class RectInterpolateOutlineProvider extends AnimatedOutlineProvider {

    /**
     * Outline values at progress 0 (start) and progress 1 (end).
     */
    private final float startRadius;
    private final float endRadius;
    private final Rect startRect;
    private final Rect endRect;

    /**
     * Initializes provider.
     */
    public RectInterpolateOutlineProvider(float startRadius, float endRadius, Rect startRect, Rect endRect) {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    /**
     * With createAnimator, expanding runs progress from 1 to 0, so the outline moves from the end
     * rect back to the start rect.
     */
    @Override
    public void setProgress(float progress) {
        // Weight t goes on the start values: a start left of 0 and an end left of 100 at progress
        // 0.25 give 0 * 0.75 + 100 * 0.25 = 25. Edges are cut to int, while the radius stays a
        // float.
        float t = 1f - progress;
        cornerRadius = (startRadius * t) + (endRadius * progress);
        outlineBounds.left = (int) ((startRect.left * t) + (endRect.left * progress));
        outlineBounds.top = (int) ((startRect.top * t) + (endRect.top * progress));
        outlineBounds.right = (int) ((startRect.right * t) + (endRect.right * progress));
        outlineBounds.bottom = (int) ((startRect.bottom * t) + (endRect.bottom * progress));
    }

    @Override
    public boolean isClipEnabled() {
        return false;
    }


}
