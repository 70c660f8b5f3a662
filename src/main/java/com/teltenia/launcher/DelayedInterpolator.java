/*
 * Time interpolator computing 1 - base^-t + drawBase * t and multiplying it by the reciprocal of
 * its value at t = 1, fixed in the constructor.
 */
package com.teltenia.launcher;

import android.animation.TimeInterpolator;

/**
 * Decelerates on a log scale: the larger base is, the sooner the motion slows (100 covers most of
 * the way in the first third); drawBase adds a linear share. Normalised so that 0 maps to 0 and 1
 * to 1.
 */
public class DelayedInterpolator implements TimeInterpolator {
    private final int base;
    private final int drawBase;
    private final float logScale;

    public DelayedInterpolator(int base, int drawBase) {
        this.base = base;
        this.drawBase = drawBase;
        this.logScale = 1f / computeLog(1f);
    }

    private float computeLog(float t) {
        return 1f - (float) Math.pow(base, -t) + drawBase * t;
    }

    @Override
    public float getInterpolation(float t) {
        // With base 10 and drawBase 1, computeLog(1) is 1.9, so t = 0.5 gives (1 - 0.316 + 0.5) /
        // 1.9, about 0.62.
        return computeLog(t) * logScale;
    }
}
