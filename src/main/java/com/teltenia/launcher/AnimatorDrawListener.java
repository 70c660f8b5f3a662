/*
 * Starts an animator the first time its view is drawn. After that it posts a
 * RemoveDrawListenerRunnable built from itself onto the target view. A flag makes sure that later
 * draw callbacks cannot start the animator a second time.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

final class AnimatorDrawListener implements ViewTreeObserver.OnDrawListener {
    final Animator animator;
    final View targetView;
    private boolean drawHandled;

    AnimatorDrawListener(Animator animator, View targetView) {
        this.animator = animator;
        this.targetView = targetView;
        drawHandled = false;
    }

    @Override
    public void onDraw() {
        // Only the first draw counts. Any draw that comes before the listener is removed returns
        // here at once.
        if (drawHandled) {
            return;
        }
        drawHandled = true;
        // A zero-duration animator is never started and no removal runnable is posted, so the
        // listener stays attached but does nothing on later draws.
        if (animator.getDuration() == 0) return;
        animator.start();
        targetView.post(new RemoveDrawListenerRunnable(this, this));
    }
}
