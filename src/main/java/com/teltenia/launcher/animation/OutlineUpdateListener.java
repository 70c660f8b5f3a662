/*
 * Drives an AnimatedOutlineProvider from an animator. On each frame, the animated float becomes
 * the provider's progress. The view's outline is then invalidated, so the view reads the new
 * bounds and radius through getOutline.
 */
package com.teltenia.launcher.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.teltenia.launcher.FeatureFlags;

class OutlineUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final AnimatedOutlineProvider provider;
    final View view;

    OutlineUpdateListener(AnimatedOutlineProvider provider, View view) {
        this.provider = provider;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, which the ofFloat animators built
        // in createAnimator do.
        provider.setProgress((float)animation.getAnimatedValue());
        view.invalidateOutline();
        // When FeatureFlags.isAtLeastLollipopMr1 is false, a full redraw follows the outline change.
        if (!FeatureFlags.isAtLeastLollipopMr1) {
            view.invalidate();
        }
    }
}
