/*
 * Reacts to screen-off and user-present broadcasts for the launcher; other actions are ignored.
 * Screen off marks the user absent, resets the widget resizer, refreshes display state, cancels a
 * pending drop, and if the desktop is locked calls setDesktopUnlocked with false and clears the
 * first enabled flag, then may refresh favorites. User present marks the user present and
 * refreshes display state.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ScreenStateReceiver extends BroadcastReceiver {
	final Launcher launcher;

	ScreenStateReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			launcher.isUserPresent = false;

			launcher.getWidgetResizer().reset();
			launcher.refreshDisplayState();
			// A pending drop is left in place while a drag is still in progress.
			if (launcher.pendingDrop != null && !launcher.dragController.isDragging()) {
				launcher.cancelPendingDrop(false);
			}

			if (LauncherPrefs.isDesktopLocked(launcher)) {
				LauncherPrefs.setDesktopUnlocked(launcher, false);
				launcher.enabledFlags[0] = false;
			}

			// Favorites are refreshed only when the launcher has its refresh flag set.
			if (launcher.shouldRefreshFavorites) {
				FavoriteManager.getInstance(launcher).maybeRefresh();
			}

		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			launcher.isUserPresent = true;
			launcher.refreshDisplayState();

		}
	}
}
