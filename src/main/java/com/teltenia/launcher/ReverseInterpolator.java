/*
 * Mirrors a DecayInterpolator through the center point, computing 1 - g(1 - x).
 */
package com.teltenia.launcher;

import android.animation.TimeInterpolator;

class ReverseInterpolator implements TimeInterpolator {
    private DecayInterpolator baseInterpolator;

    public ReverseInterpolator(float decay) {
        this.baseInterpolator =  new DecayInterpolator(decay);
    }

    @Override
    public float getInterpolation(float input) {
        // Example: an input of 0.25 returns 1 minus the base value at 0.75.
        return 1 - baseInterpolator.getInterpolation(1 - input);
    }
}
