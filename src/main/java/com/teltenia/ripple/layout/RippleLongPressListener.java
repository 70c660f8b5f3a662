/*
 * Gesture listener for a ripple view: on a long press it starts the ripple at the press point,
 * then calls sendClickEvent with true. Single-tap callbacks return true, so the detector treats
 * those taps as handled.
 */
package com.teltenia.ripple.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleLongPressListener extends GestureDetector.SimpleOnGestureListener {
	final RippleView view;

	RippleLongPressListener(RippleView view) {
		this.view = view;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		super.onLongPress(event);
		this.view.animateRipple(event);
		this.view.sendClickEvent(true);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
