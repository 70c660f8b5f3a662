/*
 * Wraps another listener and keeps the owner's animating flag true between start and end, setting
 * the flag before forwarding so the delegate already sees the new state. Only start and end are
 * forwarded; other callbacks reach the adapter's empty defaults.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DelegatingAnimatorListener extends AnimatorListenerAdapter {
    final FolderPreviewAnimator owner;
    final AnimatorListenerAdapter delegate;

    DelegatingAnimatorListener(FolderPreviewAnimator folderPreviewAnimator, AnimatorListenerAdapter animatorListenerAdapter) {
        owner = folderPreviewAnimator;
        delegate = animatorListenerAdapter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.animating = false;
        delegate.onAnimationEnd(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.animating = true;
        delegate.onAnimationStart(animator);
    }
}
