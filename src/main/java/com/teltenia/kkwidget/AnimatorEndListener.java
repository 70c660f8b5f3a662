/*
 * Calls the owner's launchRocketCopy when a property Animator ends. Android's Animator also calls
 * onAnimationEnd after cancel, so a cancelled animator still launches the rocket.
 */
package com.teltenia.kkwidget;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {

    final CleanupRocketWidget owner;

    AnimatorEndListener(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        owner.launchRocketCopy();
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
