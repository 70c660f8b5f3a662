/*
 * Looks among the direct children of each row in the host's list view for the first view whose tag
 * is the target object, then pulses it. The found view scales to 1.5 on both axes. A second set,
 * which scales it back to 1.0 after a 200 ms delay, is given to a ChainedAnimatorListener on the
 * first set.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

class ViewPulseRunnable implements Runnable {
    final Object targetTag;
    final AppsListPage host;
    
	ViewPulseRunnable(AppsListPage host, Object tag_in) {
		this.host = host;
		targetTag = tag_in;
	}

	@Override
	public void run() {
		View targetView = null;
		View mView;
		View subView;
		boolean next = true;
		int groupChild = host.listView.getChildCount();
		int index = 0;
		// The outer loop stops at the first row containing a match; only rows currently laid out
		// are searched.
		while (next && index < groupChild) {
			mView = host.listView.getChildAt(index);
			// Every list child is cast to ViewGroup, so rows must be view groups.
			int subChild = ((ViewGroup) mView).getChildCount();
			int subIndex = 0;
			targetView = null;
			while (targetView == null && subIndex < subChild) {
				subView = ((ViewGroup) mView).getChildAt(subIndex);
				// Tags are compared by identity, not by equals.
				if (subView.getTag() == targetTag) {
					targetView = subView;
				}
				subIndex++;
			}

			index++;
			next = (targetView == null) ? true : false;
		}

		if (targetView == null)
			return;

		final ObjectAnimator textAnim = ObjectAnimator.ofFloat(targetView,
				"scaleX", 1.0F, 1.5F);
		final ObjectAnimator imageAnim = ObjectAnimator.ofFloat(targetView,
				"scaleY", 1.0F, 1.5F);
		textAnim.setDuration(500);
		imageAnim.setDuration(500);
		final AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(new Animator[] { textAnim, imageAnim });
		// Setting the set's duration overrides the 500 ms given to each child, so each scale runs
		// for 1000 ms.
		animSet.setDuration(1000);
		final ObjectAnimator textAnimfadeOut = ObjectAnimator.ofFloat(
				targetView, "scaleX", 1.5F, 1.0F);
		final ObjectAnimator imageAnimfadeOut = ObjectAnimator.ofFloat(
				targetView, "scaleY", 1.5F, 1.0F);
		textAnimfadeOut.setDuration(500);
		imageAnimfadeOut.setDuration(500);
		final AnimatorSet animSetfadeOut = new AnimatorSet();
		animSetfadeOut.playTogether(new Animator[] { textAnimfadeOut,
				imageAnimfadeOut });
		animSetfadeOut.setDuration(1000);
		animSetfadeOut.setStartDelay(200);
		animSet.addListener(new ChainedAnimatorListener(this, animSetfadeOut));
		animSet.start();
	}
}
