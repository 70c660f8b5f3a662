/*
 * When animated, hides the launcher's transition overlay and starts a transition, passing true and
 * onDone on to startTransition; otherwise it calls finishTransition, and this class does not run
 * onDone on that path.
 */
package com.teltenia.launcher;

import android.view.View;

class HideWorkspaceRunnable implements Runnable {
    final Launcher launcher;
    final boolean animated;
    final Runnable onDone;

    HideWorkspaceRunnable(Launcher launcher, boolean animated, Runnable onDone) {
        this.launcher = launcher;
        this.animated = animated;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        if (animated) {
            launcher.transitionOverlay.setVisibility(View.GONE);
            launcher.startTransition(true, onDone);
        } else {
            launcher.finishTransition();
        }
    }
}
