/*
 * Swaps the foreground image to its second picture when the finger's press-down scaling ends,
 * which is the first step of each demo loop; the next loop's start resets it to the first picture.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teltenia.launcher.coom.R;

/* 前景图变化监听器*/
class ForegroundEndListener extends AnimatorListenerAdapter {
    final GuideSetDefaultView view;

    ForegroundEndListener(GuideSetDefaultView guideSetDefaultView) {
        this.view = guideSetDefaultView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.foregroundImage.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
    }
}
