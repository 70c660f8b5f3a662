/*
 * Drives the small jiggle a cell view makes while a drag reorders the grid. The constructor turns
 * a move between cell regions into a nudge (dx, dy) and a slightly smaller target scale.
 * animateReorder starts an endlessly reversing loop, and animateToOrigin eases the view back to
 * rest. Loops are tracked per view in the layout's reorderAnimators map, so a new reorder for the
 * same view replaces the old one.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ReorderAnimation {
    Animator animator;
    final CellLayout layout;
    /**
     * Nudge offset in pixels, pointing opposite to the move; both are zero when the view's center
     * does not change.
     */
    float dx;
    float dy;
    float startScale;
    float startTranslationX;
    float startTranslationY;
    float targetScale;
    View view;

    void animateReorder() {
        if (this.layout.reorderAnimators.containsKey(this.view)) {
            ReorderAnimation oldAnimation = (ReorderAnimation) this.layout.reorderAnimators.get(this.view);
            if (oldAnimation.animator != null) {
                oldAnimation.animator.cancel();
            }
            this.layout.reorderAnimators.remove(this.view);
            // A view that was animating but now has no nudge is sent back to rest rather than left
            // where the cancelled animation stopped.
            if (this.dx == 0.0f && this.dy == 0.0f) {
                animateToOrigin();
                return;
            }
        }
        // A zero nudge on a view with no running animation does nothing and is not added to the
        // map.
        if (this.dx != 0.0f || this.dy != 0.0f) {
            View v = this.view;
            ValueAnimator valueAnimator = AnimatorUtils.createValueAnimator(new float[]{0.0f, 1.0f});
            this.animator = valueAnimator;
            // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the 0-to-1 value swings back
            // and forth every 300 ms until cancelled.
            valueAnimator.setRepeatMode(2);
            valueAnimator.setRepeatCount(-1);
            valueAnimator.setDuration(300);
            // A random 0 to 59 ms delay keeps neighbouring views from moving in step.
            valueAnimator.setStartDelay((long) ((int) (Math.random() * 60.0d)));
            ValueAnimator.AnimatorUpdateListener transformAnimatorUpdateListener = new TransformAnimatorUpdateListener(this);
            valueAnimator.addUpdateListener(transformAnimatorUpdateListener);
            Animator.AnimatorListener repeatResetListener = new AnimatorRepeatResetListener(this);
            valueAnimator.addListener(repeatResetListener);
            this.layout.reorderAnimators.put(this.view, this);
            valueAnimator.start();
        }
    }

    /**
     * Both center points are written to the shared tmpPoint array, so the old center is copied out
     * before the second call overwrites it.
     */
    public ReorderAnimation(CellLayout cellLayout, View v, int oldX, int oldY, int newX, int newY, int spanX, int spanY) {
        this.layout = cellLayout;
        this.layout.regionToCenterPoint(oldX, oldY, spanX, spanY, this.layout.tmpPoint);
        int oldXY0 = this.layout.tmpPoint[0];
        int oldXY1 = this.layout.tmpPoint[1];
        this.layout.regionToCenterPoint(newX, newY, spanX, spanY, this.layout.tmpPoint);
        int x = this.layout.tmpPoint[0] - oldXY0;
        int y = this.layout.tmpPoint[1] - oldXY1;
        this.dx = 0.0f;
        this.dy = 0.0f;
        // The nudge has length reorderMagnitude and points against the move; a purely horizontal
        // or vertical move uses one axis.
        if (x == y && x == 0) {
            this.dx = 0.0f;
            this.dy = 0.0f;
        } else if (y == 0) {
            this.dx = (float) (-Math.signum((float) x) * this.layout.reorderMagnitude);
        } else if (x == 0) {
            this.dy = (float) (-Math.signum((float) y) * this.layout.reorderMagnitude);
        } else {
            // atan(y/x) loses the quadrant, so signs come separately from x and y. Example: a move
            // of (30, 40) with magnitude 10 gives cos 0.6 and sin 0.8, so dx is -6 and dy is -8
            // after truncation to int.
            float ratio = ((float) y) / ((float) x);
            double angle = Math.atan((double) ratio);
            double d = -Math.signum((float) x);
            double d2 = this.layout.reorderMagnitude;
            double cos = Math.cos(angle);
            this.dx = (float) ((int) (Math.abs(cos * d2) * d));
            d = -Math.signum((float) y);
            d2 = this.layout.reorderMagnitude;
            double sin = Math.sin(angle);
            this.dy = (float) ((int) (Math.abs(sin * d2) * d));
        }
        this.startTranslationX = v.getTranslationX();
        this.startTranslationY = v.getTranslationY();
        // Shrinks by about 4 pixels across: a 200 px view at child scale 1 targets 0.98.
        this.targetScale = this.layout.getChildrenScale() - (4.0f / ((float) v.getWidth()));
        this.startScale = v.getScaleX();
        this.view = v;
    }

    /**
     * Returns to the layout's child scale and zero translation, not to the start values captured
     * in the constructor.
     */
    final void animateToOrigin() {
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = AnimatorUtils.createAnimatorSet();
        AnimatorSet anim = (AnimatorSet) this.animator;
        Animator[] animatorArr = new Animator[4];
        View view = this.view;
        String str = "scaleX";
        float[] fArr = new float[1];
        fArr[0] = this.layout.getChildrenScale();
        animatorArr[0] = AnimatorUtils.animateProperty(view, str, fArr);
        view = this.view;
        str = "scaleY";
        fArr = new float[1];
        fArr[0] = this.layout.getChildrenScale();
        animatorArr[1] = AnimatorUtils.animateProperty(view, str, fArr);
        view = this.view;
        str = "translationX";
        fArr = new float[1];
        fArr[0] = 0.0f;
        animatorArr[2] = AnimatorUtils.animateProperty(view, str, fArr);
        animatorArr[3] = AnimatorUtils.animateProperty(this.view, "translationY", new float[]{0.0f});
        anim.playTogether(animatorArr);
        anim.setDuration(150);
        anim.setInterpolator(new DecelerateInterpolator(1.5f));
        anim.start();
    }
}
