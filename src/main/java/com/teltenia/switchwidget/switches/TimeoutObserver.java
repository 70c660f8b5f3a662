/*
 * Observes changes for ScreenTimeoutSwitch: on each change it rereads the owner's timeout step and
 * sets that step's icon directly.
 */
package com.teltenia.switchwidget.switches;

import android.database.ContentObserver;
import android.os.Handler;

class TimeoutObserver extends ContentObserver{
	
	final ScreenTimeoutSwitch owner;
	
	TimeoutObserver(ScreenTimeoutSwitch screenTimeoutSwitch, Handler handler) {
		super(handler);
		this.owner = screenTimeoutSwitch;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		int index = owner.getState();
		// Skips the update until attach has stored an icon.
		if (owner.icon != null) {
			owner.icon.setImageResource(owner.iconIds[index]);
		}
	}
}
