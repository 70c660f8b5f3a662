/*
 * Copies each animated Float from a ValueAnimator into one slot of an IndicatorDrawable's values
 * array and asks the drawable to redraw, so separate animators can drive separate slots.
 */
package com.teltenia.animation;

import android.animation.ValueAnimator;

class ArrayValueListener implements ValueAnimator.AnimatorUpdateListener {
    final IndicatorDrawable drawable;
    final int index;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or the cast throws, and index must lie inside
        // values, which is 0 to 4 for the default five-slot array.
        this.drawable.values[this.index] = ((Float) animation.getAnimatedValue()).floatValue();
        this.drawable.invalidateSelf();
    }

    ArrayValueListener(IndicatorDrawable indicatorDrawable, int i) {
        this.drawable = indicatorDrawable;
        this.index = i;
    }
}
