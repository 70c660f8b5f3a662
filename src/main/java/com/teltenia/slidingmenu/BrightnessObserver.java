/*
 * Content observer that reads the screen brightness on each change and passes it to the owning
 * QuickSettingsPanel. The value is read twice, once for the log and once for the panel, and any
 * exception is logged and ignored.
 */
package com.teltenia.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.Slog;

class BrightnessObserver extends ContentObserver {

	final QuickSettingsPanel host;

	BrightnessObserver(QuickSettingsPanel panel, Handler handler) {
		super(handler);
		host = panel;
	}

	@Override
	public void onChange(boolean selfChange) {
		try {
			Slog.log("brightness", "brightness6_1: "+AppLaunchUtils.getScreenBrightness(host.context));
			host.onBrightnessChanged(AppLaunchUtils.getScreenBrightness(host.context));
		} catch (Exception e) {
			Slog.log("brightness", "brightness6_2");

		}
	}
}
