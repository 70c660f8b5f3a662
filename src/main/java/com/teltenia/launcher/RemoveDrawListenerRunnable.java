/*
 * When run, detaches the given draw listener from the view tree observer of the host's target
 * view.
 */
package com.teltenia.launcher;

import android.view.ViewTreeObserver;

class RemoveDrawListenerRunnable implements Runnable {
	final AnimatorDrawListener host;
	final ViewTreeObserver.OnDrawListener listener;

	RemoveDrawListenerRunnable(AnimatorDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
		this.host = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		host.targetView.getViewTreeObserver().removeOnDrawListener(listener);
	}
}
