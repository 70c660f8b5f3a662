/*
 * Receiver that, on any broadcast, selects the airplane toggle when airplane mode is on.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.util.AppLaunchUtils;

class ToggleReceiver extends BroadcastReceiver {

	final QuickSettingsPanel host;

	ToggleReceiver(QuickSettingsPanel panel) {
		host = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Exceptions from reading the setting or updating the view are ignored.
		try {
			host.airplaneLayout
					.setSelected(AppLaunchUtils.isAirplaneModeOn(host.context));
		} catch (Exception e) {

		}
	}

}
