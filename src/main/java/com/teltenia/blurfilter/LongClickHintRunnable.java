/*
 * Long-press step of the guide. It hides the settings and button views, shows the hand, the
 * long-press images and the playing text, and plays the long-press scale animation on the
 * background image. The animation is loaded from resources on the first run and reused after that,
 * being cancelled before each restart. Each run attaches a new LongClickAnimationListener, which
 * replaces the previous one and carries the sequence on into workspace edit mode. StartRunnable
 * posts this runnable 2.6 seconds after the edit-mode step text appears.
 */
package com.teltenia.blurfilter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;

class LongClickHintRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        if (Launcher.isShowingGuide) {
            if (this.teachingView.settingView != null) {
                this.teachingView.settingView.setVisibility(View.GONE);
            }
            if (this.teachingView.buttonView != null) {
                this.teachingView.buttonView.setVisibility(View.GONE);
            }
            if (this.teachingView.titleView != null) {
                this.teachingView.handView.setVisibility(View.VISIBLE);
            }
            if (this.teachingView.handView != null) {
                this.teachingView.gestureRightView.setVisibility(View.GONE);
            }
            if (this.teachingView.titleView != null) {
                this.teachingView.longClickView.setVisibility(View.VISIBLE);
            }
            if (this.teachingView.longClickView != null) {
                this.teachingView.longClickBgView.setVisibility(View.VISIBLE);
            }
            if (this.teachingView.playingText != null) {
                this.teachingView.playingText.setVisibility(View.VISIBLE);
            }
            // SlideStartRunnable moves the hand with translationX and translationY, so on a replay
            // the hand would otherwise appear wherever that step left it.
            if (this.teachingView.handView != null) {
                this.teachingView.handView.setTranslationX(0.0f);
                this.teachingView.handView.setTranslationY(0.0f);
            }
            // The loaded Animation is cached in the teaching view, so later runs skip the resource
            // load. A cached instance is stopped before it is started again.
            if (this.teachingView.longClickAnimation == null) {
                this.teachingView.longClickAnimation = AnimationUtils.loadAnimation(this.teachingView.launcher, R.anim.teaching_scale_longclick);
            } else {
                this.teachingView.longClickAnimation.cancel();
            }
            if (this.teachingView.longClickAnimation != null) {
                // setAnimationListener replaces any earlier listener, so only the listener from
                // the latest run receives onAnimationEnd.
                this.teachingView.longClickAnimation.setAnimationListener(new LongClickAnimationListener(this.teachingView));
            }
            if (this.teachingView.longClickBgView != null) {
                // startAnimation plays the animation from its start on the background image, and
                // its end triggers the listener attached above.
                this.teachingView.longClickBgView.startAnimation(this.teachingView.longClickAnimation);
            }
        }
    }

    LongClickHintRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
