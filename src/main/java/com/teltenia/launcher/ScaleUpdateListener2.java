/*
 * Blends a preview item between its start state and a target on each animator frame, then redraws
 * the host's preview view.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class ScaleUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final float targetX;
    final float targetY;
    final ScaleAnimationHost owner;
    final PreviewItem startState;

    ScaleUpdateListener2(ScaleAnimationHost owner, float targetX, PreviewItem startState, float targetY) {
        this.owner = owner;
        this.targetX = targetX;
        this.startState = startState;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // A value of 1 reproduces the start state and 0 lands on the target, which is 1 for scale.
        // Example: start 20, target 0, value 0.25 gives 5.
        this.owner.animParams.translationX = (this.startState.translationX - this.targetX) * value + this.targetX;
        this.owner.animParams.translationY = (this.startState.translationY - this.targetY) * value + this.targetY;
        this.owner.animParams.scale = (this.startState.scale - 1.0f) * value + 1.0f;
        this.owner.previewView.invalidate();
    }
}
