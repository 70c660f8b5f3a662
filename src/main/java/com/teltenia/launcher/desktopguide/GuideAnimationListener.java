/*
 * Frames each loop of the finger demo. At the start it puts the finger and both images back to
 * their first state, and at the end it schedules the next loop one second later.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.Animator;

import com.teltenia.launcher.coom.R;

class GuideAnimationListener implements Animator.AnimatorListener {
    final GuideSetDefaultView view;

    GuideAnimationListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.fingerImage.setTranslationX(0);
        view.fingerImage.setTranslationY(0);
        view.fingerImage.setScaleY(1);
        view.fingerImage.setScaleX(1);
        view.backgroundImage.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
        view.foregroundImage.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.postDelayed(new LoopRunnable(this), 1000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
