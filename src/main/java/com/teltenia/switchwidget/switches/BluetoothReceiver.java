/*
 * Receives broadcasts for BluetoothSwitch: on each one it rereads the owner's Bluetooth state and
 * updates its icon.
 */
package com.teltenia.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothReceiver extends BroadcastReceiver{
	
	final BluetoothSwitch owner;
	
	BluetoothReceiver(BluetoothSwitch bluetoothSwitch){
		this.owner = bluetoothSwitch;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int eventState = owner.getState();
		// The old state is taken as the inverse of the current one; updateIcon uses only the new
		// state.
		int oldState = eventState == 1 ? 0 : 1;
		owner.updateIcon(oldState, eventState);
	}

}
