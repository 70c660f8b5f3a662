/*
 * Feeds each animated float into ClearAdCircle.setProgress. It cancels the owner's animator once a
 * value exactly equals targetProgress; otherwise the animator runs to its own end.
 */
package com.teltenia.kkwidget;

import android.animation.ValueAnimator;

class ClearAdCircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ClearAdCircle owner;

    ClearAdCircleAnimatorListener(ClearAdCircle clearadcircle)
    {
        owner = clearadcircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        float value = ((Float)valueanimator.getAnimatedValue()).floatValue();
        owner.setProgress(value);
        if(value == owner.targetProgress)
            owner.animator.cancel();
    }
}
