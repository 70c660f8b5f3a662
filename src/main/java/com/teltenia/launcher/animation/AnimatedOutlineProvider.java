package com.teltenia.launcher.animation;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(21)
public abstract class AnimatedOutlineProvider  extends ViewOutlineProvider {

      /**
      * Bounds of outline.
      */
     protected Rect outlineBounds = new Rect();

     /**
      * Radius of round rect outline.
      */
     protected float cornerRadius;

     /**
      * Gets outline bounds.
      *
      * @param outlineBounds result bounds
      */
    public void getOutlineBounds(Rect outlineBounds) {
         // Copies into the caller's rect, so callers cannot change the internal bounds.
         outlineBounds.set(this.outlineBounds);
     }

     @Override
     public void getOutline(View view, Outline outline) {
         // Reads the fields that setProgress writes, so each setProgress must be followed by
         // invalidateOutline.
         outline.setRoundRect(outlineBounds, cornerRadius);
     }

     /**
      * Sets current progress of view.
      *
      * @param progress how much animation is complete
      */
     abstract void setProgress(float progress);

    /**
     * Called when the outline animation starts and when it ends.
     */
    abstract boolean isClipEnabled();

    public ValueAnimator createAnimator (final View view, boolean expanding) {
        // Expanding runs progress from 1 down to 0, and collapsing runs from 0 to 1.
        ValueAnimator animator = expanding ? ValueAnimator.ofFloat(1, 0) : ValueAnimator.ofFloat(0, 1);
        final float elevation = view.getElevation();
        animator.addListener(new OutlineAnimatorListener(this, view, elevation));
        animator.addUpdateListener(new OutlineUpdateListener(this, view));
        return animator;
    }
}
