/*
 * Quintic ease-out computed as (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1, and 0.5 to about 0.969,
 * so most of the motion happens early.
 */
package com.teltenia.launcher;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator2 implements Interpolator {
    public QuinticEaseOutInterpolator2() {
    }

    @Override
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return (t2 * t2 * t2 * t2 * t2) + 1.0f;
    }
}
