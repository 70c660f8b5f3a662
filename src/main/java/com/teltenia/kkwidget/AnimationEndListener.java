/*
 * Forwards the end of a view Animation to the owner's fadeOutCopy. Start and repeat callbacks do
 * nothing, so a repeating animation triggers the fade only once it finally ends.
 */
package com.teltenia.kkwidget;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final CleanupRocketWidget owner;

    AnimationEndListener(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.fadeOutCopy();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
