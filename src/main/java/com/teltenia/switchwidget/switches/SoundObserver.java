/*
 * Observes changes for a RotationSwitch owner: on each change it rereads the owner's state and
 * asks it to show the icon for 0 or 1.
 */
package com.teltenia.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

class SoundObserver extends ContentObserver {
	final RotationSwitch owner;

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int oldState = owner.getState();
		// Only states 0 and 1 update the icon; other values are ignored.
		switch (oldState) {
		case 0:
			owner.updateIcon(1, 0);
			break;
		case 1:
			owner.updateIcon(0, 1);
			break;
		}
	}

	SoundObserver(RotationSwitch rotationSwitch, Handler handler) {
		super(handler);
		this.owner = rotationSwitch;
	}
}
