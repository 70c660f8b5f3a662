/*
 * Completes a page move in a PagedView: each page between the two indices slides from one page
 * offset over to its new place, then movingPage is reinserted at fromIndex, the pending index is
 * cleared and the page indicator and page-change listener are updated with the current page.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class PageMoveRunnable implements Runnable {
	final PagedView view;
	final int fromIndex;
	final int toIndex;

	PageMoveRunnable(PagedView view, int fromIndex, int toIndex) {
		this.view = view;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public void run() {
		view.setCurrentPage(fromIndex);
		// i0 is the shift direction and i1 to i2 the displaced pages; fromIndex 1 and toIndex 4
		// give i0 = 1 and pages 1 to 3, while fromIndex 4 and toIndex 1 give i0 = -1 and pages 2
		// to 4.
		int i0 = toIndex < fromIndex ? -1 : 1;
		int i1 = toIndex < fromIndex ? toIndex + 1 : fromIndex;
		int i2 = toIndex > fromIndex ? toIndex - 1 : fromIndex;
		for (int i = i1; i <= i2; i++) {
			View v = view.getChildAt(i);
			float oldX = view.getScrollOriginX() + view.getPageOffsetX(i);
			float newX = view.getScrollOriginX() + view.getPageOffsetX(i + i0);
			// Each page starts translated by the gap between its own offset and that of page i +
			// i0, then animates its translation back to 0.
			float delta = oldX - newX;
			v.setTranslationX(delta);
			AnimatorSet s = new AnimatorSet();
			s.setDuration(view.animationDuration);
			Animator a = ObjectAnimator.ofFloat(v, "translationX", 0f);
			s.playTogether(a);
			s.start();
		}

		// Removing and re-adding places movingPage at fromIndex in the child order.
		view.removeView(view.movingPage);
		view.setViewAlpha(view.movingPage, false);
		view.addView(view.movingPage, fromIndex);
		view.onViewMoved(view.movingPage, fromIndex);
		view.pendingPageIndex = -1;

		if (view.pageIndicator != null) {
			view.pageIndicator.update(view.getCurrentPage(), view.getPageCount());
		}
		if (view.pageChangeListener != null) {
			view.pageChangeListener.onPageChanged(view.getCurrentPage());
		}
	}
}
