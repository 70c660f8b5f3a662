/*
 * Listener for a cell reorder animation. If the animation ends without being cancelled, it locks
 * the child's params to the grid and requests a layout. Either way, it removes the params' entry
 * from the layout's reorderAnimators map.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HotseatAnimListener extends AnimatorListenerAdapter {
    boolean cancelled = false;
    final View target;
    final CellLayout layout;
    final CellLayout.LayoutParams params;
    
	HotseatAnimListener(CellLayout layout, CellLayout.LayoutParams params, View target) {
		super();
		this.layout = layout;
		this.params = params;
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			params.isLockedToGrid = true;
			target.requestLayout();
		}
		// The removal also runs after a cancel, so a stopped animation never stays registered for
		// these params.
		if (layout.reorderAnimators.containsKey(params))
			layout.reorderAnimators.remove(params);

	}
}
