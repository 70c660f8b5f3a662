/*
 * Watches the reorder animation of one hotseat child. If the animation ends without a cancel, the
 * child's params are marked locked to the grid and finished, and the child is laid out again.
 * Whether or not it was cancelled, the params entry is then removed from the layout's
 * reorderAnimators.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HotseatAnimationListener extends AnimatorListenerAdapter {
	final HotseatCellLayout layout;
	final CellLayout.LayoutParams params;
	final View child;
	boolean cancelled = false;

	HotseatAnimationListener(HotseatCellLayout layout, CellLayout.LayoutParams params, View child) {
		this.layout = layout;
		this.params = params;
		this.child = child;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			params.isLockedToGrid = true;
			params.animationFinished = true;
			child.requestLayout();
		}
		if (layout.reorderAnimators.containsKey(params)) {
			layout.reorderAnimators.remove(params);
		}
	}
}
