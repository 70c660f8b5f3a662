/*
 * Wraps another animator listener and keeps the owning FolderPreviewRenderer's showingDragPreview
 * flag true while the animation runs. The flag is set before the start is forwarded and cleared
 * before the end is forwarded, so the delegate already sees the new state.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ForwardingAnimatorListener2 extends AnimatorListenerAdapter {
    final FolderPreviewRenderer owner;

    final AnimatorListenerAdapter delegate;

    ForwardingAnimatorListener2(FolderPreviewRenderer owner, AnimatorListenerAdapter delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.showingDragPreview = false;
        delegate.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.showingDragPreview = true;
        delegate.onAnimationStart(animation);
    }
}
