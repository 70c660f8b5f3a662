/*
 * Turns each animated value into the ring's start angle, scaling a fraction by 360 so 0.25 gives
 * 90 degrees, then requests a redraw.
 */
package com.welrovan.videowallpaper.view;

import android.animation.ValueAnimator;

class CircleRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleRing ring;
    CircleRingUpdateListener(CircleRing ring)
    {
        this.ring=ring;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float q = (float) animation.getAnimatedValue();
        ring.startAngle = 360*q;
        ring.invalidate();
    }
}
