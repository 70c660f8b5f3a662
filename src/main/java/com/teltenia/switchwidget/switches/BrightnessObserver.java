/*
 * Observes settings changes for BrightnessSwitch: on each change it rereads the owner's brightness
 * step (0..3) and has the owner show that step's icon.
 */
package com.teltenia.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

class BrightnessObserver extends ContentObserver {
	
	final BrightnessSwitch owner;

	BrightnessObserver(BrightnessSwitch brightnessSwitch, Handler handler) {
		super(handler);
		this.owner = brightnessSwitch;
	}

	@Override
	public void onChange(boolean selfChange) {
		int oldState = owner.getState();
		// Each case passes the previous step in the cycle as the old state; values outside 0..3
		// are ignored.
		switch (oldState) {
		case 0:
			owner.updateIcon(3, 0);
			break;
		case 1:
			owner.updateIcon(0, 1);
			break;
		case 2:
			owner.updateIcon(1, 2);
			break;
		case 3:
			owner.updateIcon(2, 3);
			break;
		}
	}

}
