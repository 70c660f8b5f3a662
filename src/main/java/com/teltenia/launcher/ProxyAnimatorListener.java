/*
 * Forwards a preview animation's end to the caller's listener and keeps FolderPreview2.hidden set
 * for the animation's length: true on start, false after the caller's end handler has run.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProxyAnimatorListener extends AnimatorListenerAdapter  {
    final FolderPreview2 owner;
    final AnimatorListenerAdapter listener;

    ProxyAnimatorListener(PreviewAnimation animation, FolderPreview2 preview, AnimatorListenerAdapter adapter) {
       owner = preview;
       listener = adapter;
    }

    /**
     * Cancel is not passed on, but Animator still reports onAnimationEnd after a cancel, so hidden
     * is reset either way.
     */
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        listener.onAnimationEnd(animation);
        owner.hidden = false;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.hidden = true;
    }
}
