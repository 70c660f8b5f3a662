/*
 * Fades a view's alpha to the end action's final state and then makes it invisible, with at most
 * one fade held in runningAnimator.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view to a final alpha and then hides it; one fade runs at a time.
 */
class ViewTransitionHelper {
    Animator runningAnimator;

    /** Fades view to the action's final alpha in duration ms (at once for 0), then hides it. */
    void hideView(View view, int duration, FinalStateAction endAction) {
        // A new call cancels the fade still running, so two animators never drive the same alpha.
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
        if (endAction == null) {
            endAction = new EmptyEndAnimator(this, 0f);
        }
        // Zero or negative durations skip the animator: final alpha, invisibility and the end
        // action happen at once, in that order.
        if (duration <= 0) {
            view.setAlpha(endAction.finalState);
            view.setVisibility(View.INVISIBLE);
            endAction.onAnimationDone();
            return;
        }
        Animator anim = ObjectAnimator.ofFloat(view, "alpha", endAction.finalState);
        anim.setDuration(duration);
        // The listener gets the view and the action, to finish the hide when the fade ends.
        anim.addListener(new HideAfterAnimListener(this, view, endAction));
        runningAnimator = anim;
        anim.start();
    }
}
