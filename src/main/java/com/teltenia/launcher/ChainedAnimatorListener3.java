/*
 * Animator listener that marks a FolderPreview2 as hidden while an animation runs, then passes the
 * end event to an optional second listener.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChainedAnimatorListener3 extends AnimatorListenerAdapter {
    final FolderPreview2 owner;
    final AnimatorListenerAdapter delegate;

    ChainedAnimatorListener3(FolderPreview2 folderPreview2, AnimatorListenerAdapter animatorListenerAdapter) {
        this.owner = folderPreview2;
        this.delegate = animatorListenerAdapter;
    }

    /**
     * A cancelled Animator still reports onAnimationEnd afterwards, and that is where the hidden
     * flag gets reset.
     */
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    /**
     * The flag is cleared before the delegate is notified, so the delegate already sees the
     * preview as visible. A null delegate is skipped.
     */
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.hidden = false;
        if (this.delegate != null) {
            this.delegate.onAnimationEnd(animator);
        }
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.owner.hidden = true;
    }
}
