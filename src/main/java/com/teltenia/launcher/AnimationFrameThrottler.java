/*
 * Holds an animation at its start until the screen has drawn, by comparing a static draw counter
 * with the value seen at the throttler's first callback. A throttler watches one ValueAnimator,
 * attached directly or, for a ViewPropertyAnimator, when that animation starts. Within 1000 ms of
 * the first callback, no new frame pins play time at 0, one new frame moves it to 16 ms once, and
 * two or more detach the throttler.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public class AnimationFrameThrottler extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private static final int throttleMillis;
    private static boolean throttlingEnabled = false;
    /**
     * Each throttler counts frames as this value minus its startFrame; this class only reads it.
     */
    static long frameCounter = 0;
    private static ViewTreeObserver.OnDrawListener firstDrawListener;
    private boolean delayApplied;
    private boolean inUpdate;
    private long startFrame;
    /**
     * -1 means no callback has been seen yet; the first one stores the time here and the counter
     * in startFrame.
     */
    private long startTime = -1;
    private View view;

    static {
        throttleMillis = 1000;
    }

    public AnimationFrameThrottler(ValueAnimator valueAnimator, View targetView) {
        view = targetView;
        valueAnimator.addUpdateListener(this);
    }

    public AnimationFrameThrottler(ViewPropertyAnimator viewPropertyAnimator, View view2) {
        view = view2;
        viewPropertyAnimator.setListener(this);
    }

    /**
     * Installing the listener also turns throttling on.
     */
    public static void installDrawListener(View view) {
        if (firstDrawListener != null) {
            view.getViewTreeObserver().removeOnDrawListener(firstDrawListener);
        }
        firstDrawListener = new DrawCounterListener();
        view.getViewTreeObserver().addOnDrawListener(firstDrawListener);
        throttlingEnabled = true;
    }

    public static void setThrottlingEnabled(boolean z) {
        throttlingEnabled = z;
    }

    /**
     * The cast requires the started animator to be a ValueAnimator; once attached, the same checks
     * as onAnimationUpdate run here once.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        boolean removeListener = false;
        ValueAnimator valueAnimator = (ValueAnimator) animator;
        valueAnimator.addUpdateListener(this);
        long currentTime = System.currentTimeMillis();
        if (startTime == -1) {
            startFrame = frameCounter;
            startTime = currentTime;
        }
        if (!inUpdate && throttlingEnabled && valueAnimator.getCurrentPlayTime() < valueAnimator.getDuration()) {
            long frameDiff = frameCounter - startFrame;
            inUpdate = true;
            boolean setTime = frameDiff == 0 && currentTime < startTime + (long) throttleMillis;
            if (setTime) {
                view.getRootView().invalidate();
                valueAnimator.setCurrentPlayTime(0);
            } else if (frameDiff == 1 && currentTime < ((long) throttleMillis) + startTime && !delayApplied && currentTime > startTime + (long) 16) {
                valueAnimator.setCurrentPlayTime(16);
                delayApplied = true;
            } else {
                removeListener = frameDiff > 1;
            }
            if (removeListener) {
                view.post(new RemoveUpdateListenerTask(this, valueAnimator));
            }
            inUpdate = false;
        }
    }

    /**
     * Example: the first update sees counter 40 at time T; at T+5 with counter 40 play time resets
     * to 0, at T+20 with 41 it becomes 16, and with 42 removal is posted.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        boolean removeListener = false;
        long currentTime = System.currentTimeMillis();
        if (startTime == -1) {
            startFrame = frameCounter;
            startTime = currentTime;
        }
        // inUpdate blocks re-entry, since setCurrentPlayTime can call update listeners, this one
        // included, before it returns.
        if (!inUpdate && throttlingEnabled && valueAnimator.getCurrentPlayTime() < valueAnimator.getDuration()) {
            long frameDiff = frameCounter - startFrame;
            inUpdate = true;
            boolean setTime = frameDiff == 0 && currentTime < startTime + (long) throttleMillis;
            if (setTime) {
                view.getRootView().invalidate();
                valueAnimator.setCurrentPlayTime(0);
            } else if (frameDiff == 1 && currentTime < ((long) throttleMillis) + startTime && !delayApplied && currentTime > startTime + (long) 16) {
                valueAnimator.setCurrentPlayTime(16);
                delayApplied = true;
            } else {
                // Past the 1000 ms window with fewer than two frames nothing changes, and the
                // throttler stays attached.
                removeListener = frameDiff > 1;
            }
            if (removeListener) {
                // Posted rather than done here, so the listener list is not changed while the
                // animator is dispatching to it.
                view.post(new RemoveUpdateListenerTask(this, valueAnimator));
            }
            inUpdate = false;
        }
    }
}
