/*
 * Broadcast receiver that refreshes a WifiSwitch icon on each Wi-Fi state change, reading the new
 * state from the switch itself rather than from the intent.
 */
package com.teltenia.switchwidget.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiReceiver extends BroadcastReceiver {
	final WifiSwitch owner;

	WifiReceiver(WifiSwitch controller) {
		owner = controller;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent == null)
			return;

		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			switch (owner.getState()) {
			case 0:
				// State 0 shows icon index 0 and state 1 index 1.
				owner.updateIcon(1, 0);
				break;
			case 1:
				owner.updateIcon(0, 1);
				break;
			default:
				break;
			}
		}
	}
}
