/*
 * Receives broadcasts for NetworkSwitch: on each one it rereads the owner's mobile connection
 * state and shows the matching icon.
 */
package com.teltenia.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkReceiver extends BroadcastReceiver{
	
	final NetworkSwitch owner;
	
	NetworkReceiver(NetworkSwitch networkSwitch){
		this.owner = networkSwitch;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int oldState = owner.getState();
		// fromstate is passed as 0; NetworkSwitch.updateIcon does not use it.
		owner.updateIcon(0, oldState);
	}

}
