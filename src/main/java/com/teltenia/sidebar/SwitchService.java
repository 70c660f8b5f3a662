/*
 * Sticky service hosting the sidebar overlay. onCreate builds the settings, the OverlayController
 * and a receiver for overlay, handle, screen-off and shutdown broadcasts, then applies current
 * preferences and listens for changes; onDestroy hides the overlay, unregisters both and tears the
 * windows down. The static running flag is true between onCreate and onDestroy. On configuration
 * change the overlay is hidden and, when the handle was last requested visible, the service is
 * stopped and started again before the windows are refreshed.
 */
package com.teltenia.sidebar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.teltenia.ad.AdEncoder;

public class SwitchService extends Service {
	static boolean debug = true;
	/**
	 * Static, so it is shared by every instance of the service.
	 */
	private static boolean running = false;

	private SwitchService$RecentsReceiver receiver;
	SidebarSettings settings;
	OverlayController overlayController;
	private SharedPreferences prefs;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
	boolean handleVisible = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		settings = SidebarSettings.getInstance(this);

		overlayController = new OverlayController(this);

		receiver = new SwitchService$RecentsReceiver(this);
		IntentFilter filter = new IntentFilter();		
        	filter.addAction("com.teltenia.launcher.toucher.ACTION_SHOW_OVERLAY");    
        	filter.addAction("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY");    
        	filter.addAction("com.teltenia.launcher.toucher.ACTION_HANDLE_HIDE");
        	filter.addAction("com.teltenia.launcher.toucher.ACTION_HANDLE_SHOW");
        	filter.addAction("com.teltenia.launcher.toucher.ACTION_TOGGLE_OVERLAY");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(receiver, filter);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Applied once before the listener is registered so the windows start from stored values;
		// the null key marks no specific change.
		applyPreferences(this, prefs, null);
		prefListener = new PreferenceListener(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
		running = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// The system recreates the service after killing it; the intent, which may then be null,
		// is not read.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Hidden while the receiver is still registered, before the windows are torn down.
		if (overlayController.isOverlayShown()) receiver.dismissOverlay();
		unregisterReceiver(receiver);
		overlayController.destroy();

		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		running = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any exception while dismissing is swallowed so the hide broadcast and restart below
		// still run.
		try {
			if (overlayController.isOverlayShown()) receiver.dismissOverlay();
		} catch (Exception e) {};
		if (running) {
			sendBroadcast(new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"));

			if (handleVisible) {
				Intent i = new Intent(this, SwitchService.class);
				i.setPackage("com.teltenia.launcher.coom");
				if (running) stopService(i);
				// Before API 26 the restart is unconditional; from 26 on it depends on
				// AdEncoder.canStartService.
				if (Build.VERSION.SDK_INT < 26 || AdEncoder.canStartService(this))
				startService(i);
			}

			overlayController.refreshWindows();
		}
	}

	/**
	 * Settings fields are reloaded before the sidebar view applies the same change.
	 */
	public void applyPreferences(Context context, SharedPreferences sharedPreferences, String key) {
		settings.loadPreferences(context, sharedPreferences, key);
		overlayController.applyPreferences(sharedPreferences, key);
	}
}
