/*
 * Refreshes the owner host's content view on every animation frame, so the content view is redrawn
 * with each frame's animated values.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final WidgetStateListener owner;

	InvalidateUpdateListener(WidgetStateListener widgetStateListener) {
		super();
		this.owner = widgetStateListener;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.owner.host.getContentView().refresh();
	}
}
