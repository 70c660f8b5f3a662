package com.teltenia.launcher;

import com.teltenia.launcher.gesture.RotateGestureDetector;
import com.teltenia.launcher.gesture.RotateGestureListener;

class WorkspaceScaleGestureListener extends RotateGestureListener {
	final Workspace workspace;

	WorkspaceScaleGestureListener(Workspace workspace, WorkspaceGestureHelper helper) {
		this.workspace = workspace;
	}

	private float currentSpan;
	private float startSpan;
	
	/**
	 * Intermediate rotate events are accepted and ignored.
	 */
	@Override
	public boolean onRotate(RotateGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onRotateBegin(RotateGestureDetector detector) {
		// Touch state 6 holds while the gesture lasts and returns to 0 at its end.
		workspace.touchState = 6;
		startSpan = detector.getStartSpan();
		return true;
	}

	@Override
	public void onRotateEnd(RotateGestureDetector detector) {
		workspace.touchState = 0;
		currentSpan = detector.getCurrentSpan();

		// Only the span change across the whole gesture counts: more than 15 wider is a pinch out
		// (gesture 6), more than 15 narrower a pinch in (5), and anything smaller does nothing.
		if ((currentSpan - startSpan) > 15.0F) {
			workspace.handleGestureAction(6);
		} else if ((currentSpan - startSpan) < -15.0F) {
			workspace.handleGestureAction(5);
		}
	}
}
