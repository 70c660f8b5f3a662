/*
 * Receives broadcasts for SoundSwitch: on each one it rereads the owner's ringer state and shows
 * the matching icon.
 */
package com.teltenia.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RingerReceiver extends BroadcastReceiver{
	final SoundSwitch owner;
	RingerReceiver(SoundSwitch soundSwitch){
		this.owner = soundSwitch;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int eventState = owner.getState();
		// The old state of 0 is ignored by updateIcon.
		owner.updateIcon(0, eventState);
	}

}
