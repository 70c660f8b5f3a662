/*
 * When the animation ends, hides the view as INVISIBLE, which keeps its layout space, then clears
 * the helper's runningAnimator and runs the final-state action's onAnimationDone.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAfterAnimListener extends AnimatorListenerAdapter {
    final View view;
    final FinalStateAction endAction;
    final ViewTransitionHelper helper;

    HideAfterAnimListener(ViewTransitionHelper helper, View view, FinalStateAction endAction) {
        this.helper = helper;
        this.view = view;
        this.endAction = endAction;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.INVISIBLE);
        // Cleared before the end action runs, so that action sees no running animator.
        this.helper.runningAnimator = null;
        this.endAction.onAnimationDone();
    }
}
