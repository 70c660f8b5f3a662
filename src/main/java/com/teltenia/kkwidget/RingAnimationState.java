/*
 * Mutable state for one ring animation. Start and end radius, start and end angle, and sweep are
 * fixed by the constructor, while RingAnimatorUpdateListener rewrites currentRadius and
 * currentAngle on each frame. The widget argument is not stored.
 */
package com.teltenia.kkwidget;

class RingAnimationState {

    float currentAngle;
    float currentRadius;
    float endAngle;
    float endRadius;
    float startAngle;
    float startRadius;
    float sweepAngle;

    public RingAnimationState(CleanupRocketWidget rocketwidget, float startRadius, float endRadius, float startAngle, float endAngle, float sweepAngle)
    {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.sweepAngle = sweepAngle;
    }
}
