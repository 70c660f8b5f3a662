package com.teltenia.kkwidget;

import android.view.animation.Animation;

/**
 * When the clear view animation ends, control passes to CleanupRocketWidget.finishClean.
 * The other callbacks do nothing.
 */
class ClearAnimationEndListener implements Animation.AnimationListener {

    final CleanupRocketWidget owner;

    ClearAnimationEndListener(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        CleanupRocketWidget.finishClean(owner);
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
