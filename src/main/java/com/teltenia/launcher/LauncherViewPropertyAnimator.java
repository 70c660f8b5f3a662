/*
 * Collects an alpha target, a duration, an interpolator and a listener, then applies them all in
 * start to the view's own ViewPropertyAnimator; cancel stops whatever start began.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.EnumSet;

/**
 * Fades a view through its ViewPropertyAnimator. The interpolator is applied only when
 * propertiesToSet holds INTERPOLATOR; the listener hears the view animator's events.
 */
public class LauncherViewPropertyAnimator {
    final EnumSet<AnimatedProperty> propertiesToSet = EnumSet.noneOf(AnimatedProperty.class);
    TimeInterpolator interpolator;
    private final View target;
    private Animator.AnimatorListener listener;
    private float alpha;
    private boolean hasAlpha;
    /**
     * -1 leaves the view animator's current duration in place; any value of 0 or more is applied.
     */
    private long duration = -1;
    private ViewPropertyAnimator animator;

    public LauncherViewPropertyAnimator(View target) {
        this.target = target;
    }

    public LauncherViewPropertyAnimator alpha(float value) {
        alpha = value;
        hasAlpha = true;
        return this;
    }

    public LauncherViewPropertyAnimator setDuration(long value) {
        duration = value;
        return this;
    }

    public void setInterpolator(TimeInterpolator value) {
        // The property is marked even for a null value, so start then passes that null on.
        propertiesToSet.add(AnimatedProperty.INTERPOLATOR);
        interpolator = value;
    }

    public void addListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void start() {
        // animate() returns the view's own animator, shared with anything else animating this
        // view, so every start reconfigures it.
        animator = target.animate();
        if (hasAlpha) {
            animator.alpha(alpha);
        }
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        if (propertiesToSet.contains(AnimatedProperty.INTERPOLATOR)) {
            animator.setInterpolator(interpolator);
        }
        // Set on every start, even when null, so a listener from an earlier run is replaced.
        animator.setListener(listener);
        animator.start();
    }

    public void cancel() {
        // Before the first start there is nothing to cancel.
        if (animator != null) {
            animator.cancel();
        }
    }
}
