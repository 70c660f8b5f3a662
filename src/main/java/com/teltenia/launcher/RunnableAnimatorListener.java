/*
 * Runs an optional action when an animation starts and another when it ends; a null action is
 * skipped. The FolderPreview argument is not kept.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunnableAnimatorListener extends AnimatorListenerAdapter {
    final Runnable startAction;
    final Runnable endAction;

    RunnableAnimatorListener(FolderPreview folderPreview, Runnable runnable, Runnable runnable1) {
        this.startAction = runnable;
        this.endAction = runnable1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.endAction != null) {
            this.endAction.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.startAction != null) {
            this.startAction.run();
        }
    }
}
