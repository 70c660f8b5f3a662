/*
 * Runs when an animation ends. It hides the view and updates the fade state of both views. When
 * the apps view is not showing applications and resetAppsViewOnHide is set, it restores the view's
 * transform. It then runs the optional end action and finally resets the apps view and ends its
 * transition.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimationEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean visible;
    final View secondView;
    final Runnable endAction;

    AnimationEndListener(Launcher launcher, View view, boolean visible, View secondView, Runnable endAction) {
        this.launcher = launcher;
        this.view = view;
        this.visible = visible;
        this.secondView = secondView;
        this.endAction = endAction;
    }

    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        Launcher.updateFadeState(launcher, this.view, visible, true);
        Launcher.updateFadeState(launcher, this.secondView, visible, true);
        if (PageTarget.Applications != launcher.appsView.getContentType()) {
            if (Launcher.resetAppsViewOnHide) {
                // Skipped only when no translation was saved (-1) and the scale is already 1.
                // Otherwise translation, alpha and scale are put back, and the background is made
                // fully transparent.
                if (!(launcher.savedTranslationY == -1.0f  && this.view.getScaleX() == 1.0f)) {
                    this.view.setTranslationY(launcher.savedTranslationY);
                    this.view.setAlpha(1.0f);
                    this.view.setScaleX(1.0f);
                    this.view.setScaleY(1.0f);
                    launcher.drawerContainer.backgroundView.setAlpha(0.0f);
                }
            }
        }
        if (this.endAction != null) {
            this.endAction.run();
        }
        launcher.appsView.reset();
        launcher.appsView.onEndTransition();

    }
}
