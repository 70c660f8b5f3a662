/*
 * Splits a float animator's value for subclasses. onProgress receives one minus the value, then
 * the value itself, so 0.25 gives (0.75, 0.25).
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

abstract class FractionAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    abstract void onProgress(float f, float f2);

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float hiddenFrac = ((Float) animation.getAnimatedValue()).floatValue();
        onProgress(1.0f - hiddenFrac, hiddenFrac);
    }
}
