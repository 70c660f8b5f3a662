/*
 * Switch item that turns Wi-Fi on and off through WifiManager and keeps its icon in step through a
 * WifiReceiver registered for state-change broadcasts. bindIcon must run before updateIcon or
 * release, because it sets the icon view and registers the receiver that release unregisters.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class WifiSwitch extends SwitchItem {
	private WifiManager wifiManager;
	private int[] iconResIds = new int[] {
			R.drawable.switch_wifi_off,
			R.drawable.switch_wifi_on
	};


	private ImageView icon;
	private BroadcastReceiver wifiReceiver = new WifiReceiver(this);

	@Override
	public void toggle() {
		int state = getState();
		// State 1 means fully enabled, so it turns Wi-Fi off; every other state reads as 0 and
		// leads to enabling.
		switch (state) {
		case 1:
			// WIFI开了
			super.setRotationEnabled(0);
			wifiManager.setWifiEnabled(false);
			break;
		case 0:
			super.setRotationEnabled(1);
			wifiManager.setWifiEnabled(true);
			break;
		default:
			break;
		}

	}

	public WifiSwitch(Activity activity) {
		super(activity);
		wifiManager = (WifiManager) activity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		label = activity.getResources().getString(
				R.string.kk_switch_wifiswitch);
	}

	public void updateIcon(int status, int resId) {
		icon.setImageResource(iconResIds[resId]);
	}

	@Override
	public void bindIcon(ImageView v) {
		icon = v;
		int status = getState();
		icon.setImageResource(iconResIds[status]);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		getContext().registerReceiver(wifiReceiver, filter);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		// Only WIFI_STATE_ENABLED counts as on; enabling, disabling, disabled and unknown all map
		// to 0.
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLED:
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public void release() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this must follow bindIcon and run once.
		getContext().unregisterReceiver(wifiReceiver);
	}

	@Override
	public void onStart() {
	}
}
