/*
 * When run, calls onStartTransition on the held paged view and does nothing else.
 */
package com.teltenia.launcher;

class AppsCustomizeUpdater implements Runnable {
	final AppsCustomizePagedView view;

	AppsCustomizeUpdater(AppsCustomizePagedView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.onStartTransition();
	}
}
