/*
 * Runnable that calls sendClickEvent with false on the held ripple view when run.
 */
package com.teltenia.ripple.layout;

class RippleResetTask implements Runnable {
	final RippleView view;

	RippleResetTask(RippleView view, RippleInvalidateTask invalidateTask) {
		this.view = view;
	}

	@Override
	public void run() {
		view.sendClickEvent(false);
	}
}
