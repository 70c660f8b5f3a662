/*
 * Factory methods that build animators and register the shared defaultListener, an
 * AnimatorTracker, on each one they create. The view-based factories also construct an
 * AnimationFrameThrottler for the animator and its view. The static runningAnimators set is
 * emptied by cancelAll; AnimatorTracker decides how entries get into it.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.HashSet;

public class AnimatorUtils {
    static HashSet<Animator> runningAnimators = new HashSet<>();
    static Animator.AnimatorListener defaultListener = new AnimatorTracker();

    public static final Property scaleProperty = new ScaleXYProperty(Float.class, "scale");

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.addListener(defaultListener);
        return set;
    }

    public static ObjectAnimator animateProperty(View v, String property, float... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(v);
        anim.setPropertyName(property);
        anim.setFloatValues(values);
        anim.addListener(defaultListener);
        // The throttler is not stored here, so anything it does must be set up by its own
        // constructor.
        new AnimationFrameThrottler(anim, v);
        return anim;
    }

    public static ValueAnimator createValueAnimator(float... values) {
        ValueAnimator anim = new ValueAnimator();
        anim.setFloatValues(values);
        anim.addListener(defaultListener);
        return anim;
    }

    public static ObjectAnimator animateValues(View v, PropertyValuesHolder... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(v);
        anim.setValues(values);
        anim.addListener(defaultListener);
        new AnimationFrameThrottler(anim, v);
        return anim;
    }

    /**
     * The animated object t and the view v given to the throttler can differ, so a non-View target
     * can still be tied to a view.
     */
    public static ObjectAnimator animateTargetValues(Object t, View v, PropertyValuesHolder... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(t);
        anim.setValues(values);
        anim.addListener(defaultListener);
        new AnimationFrameThrottler(anim, v);
        return anim;
    }

    public static void addDrawListener(Animator animator, View v) {
        int sdkInt = Build.VERSION.SDK_INT;
        v.getViewTreeObserver().addOnDrawListener(new AnimatorDrawListener(animator, v));
    }

    public static void cancelAll() {
        // The loop iterates over a copy because it removes entries from runningAnimators, and
        // listeners called by cancel may also change the set, either of which would break
        // iteration over the live set.
        for (Animator animator : new HashSet<>(runningAnimators)) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            // Every entry is removed whether or not it was running, so the set is empty after the
            // loop unless a listener adds to it.
            runningAnimators.remove(animator);
        }
    }
}
