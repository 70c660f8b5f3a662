/*
 * Counts draw passes by incrementing the static AnimationFrameThrottler.frameCounter on each draw
 * of the observed view tree.
 */
package com.teltenia.launcher;

import android.view.ViewTreeObserver;

final class DrawCounterListener implements ViewTreeObserver.OnDrawListener {
	DrawCounterListener() {
		long time = System.currentTimeMillis();
	}

	@Override
	public void onDraw() {
		AnimationFrameThrottler.frameCounter++;
	}
}
