/*
 * Runs the close transition from a container to the view below it, at most one at a time, since
 * each start cancels the current set. Both views get prepare, start and end calls when they
 * implement LauncherTransitionable. An unanimated call, or a container with no content view, skips
 * the animator and fires the end listener at once. Otherwise an AnimatorSet is built, stored in
 * currentAnimation and started from a posted StartLayerAnimationRunnable.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.HashMap;

/**
 * Closes a container (the drawer) over the view beneath it: the container's content fades and
 * slides down on hardware layers, the container is then hidden, and both views are told of the
 * transition's start and end. One transition runs at a time.
 */
class ContainerTransitionAnimation {
    private static final int DURATION = 250;

    final Launcher launcher;
    AnimatorSet currentAnimation;

    ContainerTransitionAnimation(Launcher launcher) {
        this.launcher = launcher;
    }

    void startAnimationFromContainer(BaseContainerView container, View toView, boolean animated,
                                     Runnable endAction, TransitionCallback callback) {
        // A new transition first cancels the previous one, so two sets never move the same
        // content.
        cancelAnimation();
        View content = container.getContentView();
        HashMap<View, Integer> layerTypes = new HashMap<View, Integer>();
        dispatchTransitionPrepare(container, animated);
        dispatchTransitionPrepare(toView, animated);
        // With no animator the listener's onAnimationEnd is called directly with null, so the end
        // work runs before this method returns.
        if (!animated || content == null) {
            dispatchTransitionStart(container, false, false);
            dispatchTransitionStart(toView, false, false);
            new ContainerAnimatorListener(this, container, false, toView, endAction, layerTypes,
                    null, callback).onAnimationEnd(null);
            return;
        }
        // The content is recorded so the start runnable and the end listener know which view gets
        // a layer for the animation.
        layerTypes.put(content, 1);
        AnimatorSet set = new AnimatorSet();
        // The slide is a quarter of the content's height: a 1600 px tall view moves 400 px down
        // while it fades to 0.
        set.playTogether(ObjectAnimator.ofFloat(content, "alpha", 0f),
                ObjectAnimator.ofFloat(content, "translationY", content.getHeight() / 4f));
        set.setDuration(DURATION);
        set.addListener(new ContainerAnimatorListener(this, container, true, toView, endAction,
                layerTypes, content, callback));
        currentAnimation = set;
        // Started from a post on the container rather than here, so it begins on a later
        // main-thread pass.
        container.post(new StartLayerAnimationRunnable(this, set, container, true, toView, layerTypes));
    }

    void cancelAnimation() {
        if (currentAnimation != null) {
            AnimatorSet running = currentAnimation;
            // Cleared before cancel, so code reached from the cancel callbacks no longer sees this
            // set as current.
            currentAnimation = null;
            running.cancel();
        }
    }

    private void dispatchTransitionPrepare(View v, boolean animated) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onDrawerOpening(launcher, animated, true);
        }
    }

    void dispatchTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onDrawerEntered(launcher, animated, toWorkspace);
            ((LauncherTransitionable) v).onLauncherTransitionStep(launcher, 0f);
        }
    }

    void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(launcher, 1f);
            ((LauncherTransitionable) v).onDrawerShown(launcher, animated, toWorkspace);
        }
    }
}
