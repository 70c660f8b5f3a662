/*
 * Runnable that invalidates the held ripple view, forcing a redraw when run.
 */
package com.teltenia.ripple.layout;

class RippleInvalidateTask implements Runnable {
	final RippleView view;

	RippleInvalidateTask(RippleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}
