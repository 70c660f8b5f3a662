package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * A view's property animation usable as an Animator: settings are collected first and handed to
 * the view's ViewPropertyAnimator on start; its events reach this animator's listeners.
 */
public class LauncherViewPropertyAnimator extends Animator implements Animator.AnimatorListener {

    final EnumSet<AnimatedProperty> propertiesToSet = EnumSet.noneOf(AnimatedProperty.class);
    TimeInterpolator interpolator;

    private final View target;
    private ViewPropertyAnimator viewAnimator;
    private float alpha;
    private long startDelay;
    private long duration = -1;
    private boolean running;

    public LauncherViewPropertyAnimator(View target) {
        this.target = target;
    }

    public LauncherViewPropertyAnimator alpha(float value) {
        propertiesToSet.add(AnimatedProperty.ALPHA);
        alpha = value;
        return this;
    }

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public void setStartDelay(long delay) {
        propertiesToSet.add(AnimatedProperty.START_DELAY);
        startDelay = delay;
    }

    @Override
    public Animator setDuration(long value) {
        propertiesToSet.add(AnimatedProperty.DURATION);
        duration = value;
        return this;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        propertiesToSet.add(AnimatedProperty.INTERPOLATOR);
        interpolator = value;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        viewAnimator = target.animate();
        if (propertiesToSet.contains(AnimatedProperty.ALPHA)) {
            viewAnimator.alpha(alpha);
        }
        if (propertiesToSet.contains(AnimatedProperty.START_DELAY)) {
            viewAnimator.setStartDelay(startDelay);
        }
        if (propertiesToSet.contains(AnimatedProperty.DURATION)) {
            viewAnimator.setDuration(duration);
        }
        if (propertiesToSet.contains(AnimatedProperty.INTERPOLATOR)) {
            viewAnimator.setInterpolator(interpolator);
        }
        viewAnimator.setListener(this);
        viewAnimator.start();
    }

    @Override
    public void cancel() {
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
    }

    private ArrayList<AnimatorListener> listeners() {
        return getListeners() == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(getListeners());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        running = true;
        for (AnimatorListener listener : listeners()) {
            listener.onAnimationStart(this);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        running = false;
        for (AnimatorListener listener : listeners()) {
            listener.onAnimationEnd(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        for (AnimatorListener listener : listeners()) {
            listener.onAnimationCancel(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        for (AnimatorListener listener : listeners()) {
            listener.onAnimationRepeat(this);
        }
    }
}
