/*
 * On each frame, reads the animator's fraction and linearly interpolates two values into the
 * shared RingAnimationState, overwriting currentRadius and currentAngle.
 */
package com.teltenia.kkwidget;

import android.animation.ValueAnimator;

class RingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RingAnimationState ringParams;

    RingAnimatorUpdateListener(CleanupRocketWidget rocketwidget, RingAnimationState ringanimationstate)
    {
        ringParams = ringanimationstate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The fraction runs from 0 to 1 after the animator's interpolator is applied.
        float fraction = valueanimator.getAnimatedFraction();
        RingAnimationState ringanimationstate = ringParams;
        float from = ringanimationstate.startRadius;
        // linear interpolation toward the target value
        ringanimationstate.currentRadius = (ringanimationstate.startAngle - from) * fraction + from;
        float fromAngle = ringanimationstate.endRadius;
        ringanimationstate.currentAngle = (ringanimationstate.endAngle - fromAngle) * fraction + fromAngle;
    }
}
