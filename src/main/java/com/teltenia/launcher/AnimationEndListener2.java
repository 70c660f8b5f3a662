/*
 * Only the end callback acts, while start and repeat are empty. next starts on contentPane every
 * time the watched animation ends, so its timing depends entirely on that animation.
 */
package com.teltenia.launcher;

import android.view.animation.Animation;

/** When the tab underline has slid to the new tab, the content pane plays the given animation. */
class AnimationEndListener2 implements Animation.AnimationListener {
    final EditModeTabHost tabHost;
    final Animation next;

    AnimationEndListener2(EditModeTabHost tabHost, Animation next) {
        this.tabHost = tabHost;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabHost.contentPane.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
