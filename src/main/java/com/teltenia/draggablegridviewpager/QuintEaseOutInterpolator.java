/*
 * Quintic ease-out curve (t−1)^5+1: 0 maps to 0, 1 maps to 1, and 0.5 already maps to 0.96875.
 */
package com.teltenia.draggablegridviewpager;

import android.view.animation.Interpolator;

final class QuintEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input--;
        return input * input * input * input * input + 1;
    }
}
