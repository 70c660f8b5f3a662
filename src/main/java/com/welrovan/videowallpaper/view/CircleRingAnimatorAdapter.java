/*
 * Animator listener for a CircleRing whose end callback only defers to the default; the ring
 * argument is not kept.
 */
package com.welrovan.videowallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CircleRingAnimatorAdapter extends AnimatorListenerAdapter {
    CircleRingAnimatorAdapter(CircleRing ring)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
