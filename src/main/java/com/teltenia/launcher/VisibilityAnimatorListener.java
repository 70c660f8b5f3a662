package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final View secondView;
    final Runnable endAction;

    VisibilityAnimatorListener(Launcher launcher,
                               View view,
                               View secondView,
                               Runnable endAction) {
        this.launcher = launcher;
        this.view = view;
        this.secondView = secondView;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The order is: hide view, report the end for both views, run endAction if
        // set, then let the workspace finish and refresh its page indicators.
        this.view.setVisibility(View.GONE);
        this.launcher.dispatchTransitionEnd(this.view, true, true);
        this.launcher.dispatchTransitionEnd(this.secondView, true, true);
        if (this.endAction != null) {
            this.endAction.run();
        }
        this.launcher.workspace.onAnimationFinished();
        this.launcher.workspace.refreshPageIndicators();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
