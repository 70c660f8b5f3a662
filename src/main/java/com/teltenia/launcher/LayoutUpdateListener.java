/*
 * Calls requestLayout on the widget placer for every animation frame, so its layout is recomputed
 * each frame.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final WidgetPlacer view;

	LayoutUpdateListener(WidgetPlacer widgetPlacer) {
		super();
		this.view = widgetPlacer;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.view.requestLayout();
	}
}
