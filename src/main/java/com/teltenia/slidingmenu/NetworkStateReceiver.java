/*
 * Receiver that updates the quick-settings data and Wi-Fi toggles from the current connectivity
 * state. Mobile data counts as on if the reflective getMobileDataEnabled call returns true, or
 * else if the mobile network is connected or connecting.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

class NetworkStateReceiver extends BroadcastReceiver {
	
	final QuickSettingsPanel host;
	
	NetworkStateReceiver(QuickSettingsPanel panel) {
		host = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with a null intent or a null action are ignored.
		if (intent == null)
			return;
		if (intent.getAction() == null)
			return;
		try {
			// Uses the panel's context, not the context passed to onReceive.
			ConnectivityManager manager = (ConnectivityManager) host.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobilNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean state = false;
			try {
				// Reflective call to a method ConnectivityManager does not publicly declare; if it
				// fails, state stays false and only the NetworkInfo check decides.
				Method method = manager.getClass().getMethod("getMobileDataEnabled");
				state = (Boolean) method.invoke(manager);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null mobile NetworkInfo counts as not connected; a null Wi-Fi NetworkInfo throws
			// inside the outer try.
			host.dataLayout.setSelected(state?true:(mobilNetInfo != null && mobilNetInfo.isConnectedOrConnecting()));
			// Wi-Fi is selected only when fully connected, not while still connecting.
			host.wifiLayout.setSelected(wifiNetInfo.isConnected());
		} catch (Exception ignore) {
			
		}
	}

}
