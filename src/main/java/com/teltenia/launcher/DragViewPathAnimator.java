/*
 * Moves the animated drag view along a fling path on each animation frame. Each frame, the
 * translation advances by the velocity over the time since the last frame. The velocity is then
 * damped by a fixed factor, and the alpha falls along a decelerating curve. rect holds the current
 * position and is updated in place. startTime is moved to each frame's time, so each step covers
 * only one frame's interval.
 */
package com.teltenia.launcher;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import app.launcher.util.CommonUtils;

class DragViewPathAnimator implements ValueAnimator.AnimatorUpdateListener {
    private DragLayer dragLayer;
    private PointF velocity;
    private Rect rect;
    private long startTime;
    private boolean initialized;
    private float finalScale;
    private final TimeInterpolator alphaInterpolator = new DecelerateInterpolator(0.75f);

    public DragViewPathAnimator(DragLayer dragLayer, PointF velocity, Rect origin, long startTime, float finalScale) {
        this.dragLayer = dragLayer;
        this.velocity = velocity;
        this.rect = origin;
        this.startTime = startTime;
        // Stored as a per-frame damping factor of 1 minus density times the argument. For example,
        // density 2 and 0.1 give 0.8, so velocity drops 20% on each frame.
        this.finalScale = 1f -  dragLayer.getResources().getDisplayMetrics().density * finalScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final AnimatedDragView dragView = (AnimatedDragView) dragLayer.getAnimatedView();
        float t = (Float) animation.getAnimatedValue();

        long now = AnimationUtils.currentAnimationTimeMillis();

        // Calculate how much the origin has changed due to the animation scale, only the
        // first time through.
        if (!initialized) {
            initialized = true;
            // For example, a scale of 1.2 on a 100-pixel-wide view gives dx = 0.2*100/2 = 10, so
            // the left edge moves by 10 pixels.
            float scale = dragView.getScaleX() - 1f;
            float dx = scale * dragView.getMeasuredWidth() / 2;
            float dy = scale * dragView.getMeasuredHeight() / 2;
            rect.left += dx;
            rect.top += dy;
        }

        rect.left = (int) CommonUtils.scaleDivideOffset(velocity.x,(now - startTime), 1000, rect.left);
        rect.top = (int) CommonUtils.scaleDivideOffset(velocity.y, (now - startTime), 1000, rect.top);
        dragView.setTranslationX(rect.left);
        dragView.setTranslationY(rect.top);

        // Calculate the alpha
        float alpha = alphaInterpolator.getInterpolation(t);
        // DecelerateInterpolator(0.75) returns 1-(1-t)^1.5, so at t = 0.5 the view's alpha is
        // about 0.35.
        dragView.setAlpha(1f - alpha);

        // Damp the velocity for the next frame.
        velocity.x *= finalScale;
        velocity.y *= finalScale;
        // Moving startTime to now makes the next step use only the time since this frame, which
        // matches the once-per-frame damping.
        startTime = now;
    }
}
