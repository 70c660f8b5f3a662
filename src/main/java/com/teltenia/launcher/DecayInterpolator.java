/*
 * Maps x to 1 - d/(x+d), scaled so that 0 gives 0 and 1 gives 1. For example, d=1 and x=0.5 yield
 * about 0.67.
 */
package com.teltenia.launcher;

import android.animation.TimeInterpolator;

class DecayInterpolator implements TimeInterpolator {
    private float decay;
    public DecayInterpolator(float decay) {
        this.decay = decay;
    }

    public float getInterpolation(float input) {
        return (1 - (decay / (input + decay))) / (1 - (decay / (decay + 1)));
    }
}
