/*
 * Animation listener for the page indicator that makes it visible at the start of each fade in
 * either direction. At the end it stays visible or becomes invisible, depending on show. After a
 * showing fade ends, launcher.showToolboxTip is called only while LauncherPrefs.isShowToolboxTip
 * returns false.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class PageIndicatorFadeListener
extends AnimatorListenerAdapter {
    final PageIndicator indicator;
    final boolean show;
    final Launcher launcher;

    PageIndicatorFadeListener(PageIndicator pageIndicator, boolean bl, Launcher launcher) {
        this.indicator = pageIndicator;
        this.show = bl;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.show) {
            this.indicator.setVisibility(View.VISIBLE);
            if (!LauncherPrefs.isShowToolboxTip(this.indicator.getContext())) {
                this.launcher.showToolboxTip();
            }
        } else {
            this.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.indicator.setVisibility(View.VISIBLE);
    }
}
