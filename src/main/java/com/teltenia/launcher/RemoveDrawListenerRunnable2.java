/*
 * Detaches the given draw listener from the launcher root container's view tree observer, doing
 * nothing if the container or its observer is null.
 */
package com.teltenia.launcher;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class RemoveDrawListenerRunnable2 implements Runnable {
	final OnFirstDrawListener owner;
	final ViewTreeObserver.OnDrawListener listener;

	RemoveDrawListenerRunnable2(OnFirstDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		ViewGroup v = owner.launcher.rootContainer;
		if (v != null && v.getViewTreeObserver() != null) {
			owner.launcher.rootContainer.getViewTreeObserver().removeOnDrawListener(listener);
		}
	}
}
