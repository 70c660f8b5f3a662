/*
 * Wraps a caller's listener so the isDragging flag brackets the animation: it is set before the
 * delegate's start and cleared before the delegate's end.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps FolderPreviewDrawable2.isDragging true while dragPreview animates, so draw shows it, then
 * forwards to the caller's listener.
 */
class DrawableAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewDrawable2 owner;
    final AnimatorListenerAdapter delegate;

    DrawableAnimatorListener(FolderPreviewDrawable2 owner, AnimatorListenerAdapter delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.isDragging = false;
        // Cleared before the delegate runs, so anything the delegate starts sees the flag off;
        // cancel and repeat events are not forwarded.
        delegate.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.isDragging = true;
        delegate.onAnimationStart(animation);
    }
}
