/*
 * Keeps a preview drawable's animating flag in step with an animator and then forwards start and
 * end to a delegate listener. Cancel and repeat are not forwarded. Android animators still call
 * onAnimationEnd after a cancel, however, so the flag is cleared then too.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ForwardingAnimatorListener extends AnimatorListenerAdapter {

	final AnimatorListenerAdapter delegate;

	final FolderPreviewDrawable drawable;

	ForwardingAnimatorListener(FolderPreviewDrawable drawable, AnimatorListenerAdapter delegate){
		this.drawable = drawable;
		this.delegate = delegate;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// The flag is cleared before the delegate runs, so the delegate already sees the animation
		// as finished.
		this.drawable.animating = false;
		this.delegate.onAnimationEnd(animator);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.drawable.animating = true;
		this.delegate.onAnimationStart(animator);
	}
}
