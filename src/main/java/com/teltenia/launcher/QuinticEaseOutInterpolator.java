/*
 * Eases out with f = t - 1 and result f^5 + 1. For example, t = 0 gives 0, t = 0.5 gives 0.96875
 * and t = 1 gives 1, so most of the motion happens early.
 */
package com.teltenia.launcher;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator{
    public QuinticEaseOutInterpolator(){
    }

    @Override
    public float getInterpolation(float input) {
        float f = input - 1.0F;
        return f * f * f * f * f + 1.0F;
    }
}
