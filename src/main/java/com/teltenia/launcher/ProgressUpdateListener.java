/*
 * Mirrors each frame's animated fraction into the drag view's animationProgress field; nothing is
 * invalidated here.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedDragView owner;

    ProgressUpdateListener(AnimatedDragView animatedDragView) {
        this.owner = animatedDragView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.animationProgress = animation.getAnimatedFraction();
    }
}
