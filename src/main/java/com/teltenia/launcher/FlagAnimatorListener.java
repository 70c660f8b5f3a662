/*
 * Wraps another animator listener and mirrors the animation's lifetime in
 * FolderPreviewAnimator2.animating. The draw method reads that flag to choose between drawing the
 * single target icon and drawing the grid.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlagAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewAnimator2 target;
    final AnimatorListenerAdapter adapter;

    FlagAnimatorListener(FolderPreviewAnimator2 folderPreviewAnimator, AnimatorListenerAdapter adapter) {
        this.target = folderPreviewAnimator;
        this.adapter = adapter;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before the wrapped end callback runs, so that callback already sees
        // the preview as idle.
        this.target.animating = false;
        this.adapter.onAnimationEnd(animation);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.target.animating = true;
        this.adapter.onAnimationStart(animation);
    }
}
