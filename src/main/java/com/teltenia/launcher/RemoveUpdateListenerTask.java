/*
 * Detaches a throttler from its animator when run; AnimationFrameThrottler posts it so the removal
 * happens outside the animator's update dispatch.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class RemoveUpdateListenerTask implements Runnable {
    final AnimationFrameThrottler listener;
    final ValueAnimator animator;

    RemoveUpdateListenerTask(AnimationFrameThrottler animahionFrameThrottler, ValueAnimator valueAnimator) {
        listener = animahionFrameThrottler;
        animator = valueAnimator;
    }

    @Override
    public void run() {
        animator.removeUpdateListener(listener);
    }
}
