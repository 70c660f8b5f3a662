/*
 * Receiver that, on any broadcast, rereads the ringer mode index into the panel and reapplies it
 * there.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.util.AppLaunchUtils;

class ScreenModeReceiver extends BroadcastReceiver {

	final QuickSettingsPanel host;

	ScreenModeReceiver(QuickSettingsPanel panel) {
		host = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The field is written before setRingerMode so the panel's stored mode matches what is
		// applied.
		host.ringerMode = AppLaunchUtils.getRingerModeIndex(context);
		host.setRingerMode(host.ringerMode, false);
	}

}
