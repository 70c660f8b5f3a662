/*
 * Receiver tied to one tab activity that keeps its installed and online theme lists current.
 * Install and uninstall actions refresh the lists at once. A theme package data string, or a
 * device activity for the themes action, only marks them stale through needsRefresh. The test-mode
 * action reloads both lists and sets the shared static reload flag.
 */
package com.teltenia.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

class ThemeTabReceiver extends BroadcastReceiver {
	final ThemeTabActivity activity;

	ThemeTabReceiver(ThemeTabActivity paramThemeTabActivity) {
		this.activity = paramThemeTabActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getDataString();
		String action = intent.getAction();

		// Install and uninstall broadcasts reload the lists now, so no refresh is left for the
		// next start.
		if (TextUtils.equals(action, ThemeOnlineView.UNINSTALLED_THEME_ACTION)
				|| TextUtils.equals(action, ThemeInstalledView.installedThemeAction)) {
			activity.needsRefresh = true;
			activity.installedView.refresh(ThemeTabActivity.isReloadNeeded);
			ThemeTabActivity otherActivity;
			// The online list is refreshed here only while isDarkMode is set. The flag is then
			// cleared and saved as the first-show preference, so later broadcasts skip this step
			// until it is set again.
			if (activity.isDarkMode) {
				otherActivity = activity;
				otherActivity.onlineView.refresh(ThemeTabActivity.isReloadNeeded);
				otherActivity.isDarkMode = false;
				LauncherPrefs.setThemeFirstShow(activity, activity.isDarkMode);
			}

			activity.needsRefresh = false;
		} else {
			if ((data != null && data.startsWith("package:com.teltenia.launcher.theme"))
					|| (AppLaunchUtils.hasActivityForAction(context, "com.teltenia.launcher.themes"))) {
				activity.needsRefresh = true;
			} else {
				if (TextUtils.equals(action, ThemeOnlineView.TEST_MODE_ACTION)) {
					activity.onlineView.refresh(true);
					activity.installedView.refresh(true);
					ThemeTabActivity.isReloadNeeded = true;
				}
			}
		}
	}
}
