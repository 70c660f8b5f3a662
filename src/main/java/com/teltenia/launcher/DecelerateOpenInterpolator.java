/*
 * Time interpolator whose curve is computed once at t = 1 and used as the divisor, so every output
 * is a fraction of that end value.
 */
package com.teltenia.launcher;

import android.animation.TimeInterpolator;

/**
 * A logarithmic slow-down for the folder's opening: the curve 1 - base^-t, plus drift * t, scaled
 * so that 1 maps to 1. A larger base starts faster and settles sooner.
 */
class DecelerateOpenInterpolator implements TimeInterpolator {
    private final int base;
    private final int drift;
    private final float end;

    DecelerateOpenInterpolator(int base, int drift) {
        this.base = base;
        this.drift = drift;
        end = curve(1f);
    }

    private float curve(float t) {
        return 1f - (float) Math.pow(base, -t) + drift * t;
    }

    @Override
    public float getInterpolation(float t) {
        // With base 100 and drift 0, end is 0.99, and t = 0.5 gives 0.9 / 0.99, about 0.91.
        return curve(t) / end;
    }
}
