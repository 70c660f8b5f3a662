/*
 * Receives broadcasts for AirplaneSwitch: on each one it rereads the owner's airplane-mode state
 * and has the switch show the icon for that state.
 */
package com.teltenia.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AirplaneReceiver extends BroadcastReceiver{
	
	final AirplaneSwitch owner;
	
	AirplaneReceiver(AirplaneSwitch airplaneSwitch){
		this.owner = airplaneSwitch;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int oldState = owner.getState();
		// A state of 0 or 1 picks the matching icon; any other value leaves the icon as it is.
		switch (oldState) {
        case 0:
            owner.updateIcon(1, 0);
            break;
        case 1:
            owner.updateIcon(0, 1);
            break;
        }
	}

}
