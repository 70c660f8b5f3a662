/*
 * On every frame, passes a ValueAnimator's Float progress to a CircularRevealOutline and makes the
 * view ask that provider for its outline again, so the clipped shape follows the animation.
 */
package com.teltenia.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.teltenia.launcher.FeatureFlags;

class ElevationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularRevealOutline provider;
    final View view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, such as one built with ofFloat; any other value type
        // throws ClassCastException here.
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.provider.setProgress(progress);
        // A view caches its outline, so without this call the new progress would not change the
        // outline that is drawn.
        this.view.invalidateOutline();
        // When FeatureFlags.isAtLeastLollipopMr1 is false, a full invalidate is also issued so the content
        // redraws.
        if (!FeatureFlags.isAtLeastLollipopMr1) {
            this.view.invalidate();
        }
    }

    ElevationUpdateListener(CircularRevealOutline provider, View view) {
        this.provider = provider;
        this.view = view;
    }
}
