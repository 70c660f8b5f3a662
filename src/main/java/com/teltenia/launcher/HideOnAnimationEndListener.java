/*
 * Hides the hider owner's view when an animator ends. Android animators also call onAnimationEnd
 * after a cancel, so a cancelled animation hides the view too. The other callbacks do nothing.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the view when the animation ends.
 */
class HideOnAnimationEndListener
		implements
			Animator.AnimatorListener {
	final ViewHider hider;

	HideOnAnimationEndListener(ViewHider hider) {
		super();
		this.hider = hider;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// INVISIBLE hides the view but keeps its layout space.
		this.hider.owner.hiddenView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {

	}
}
