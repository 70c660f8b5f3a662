/*
 * Opens a search screen from the launcher. On first use a non-cancelable notice dialog is shown
 * and stored on the launcher instead; otherwise launchGoogleSearch tries the Google search app's
 * GOOGLE_SEARCH action and, if that did not set the static searchLaunched flag, starts the
 * system's global search activity.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class GoogleSearchLauncher implements SearchHandler {
	final Launcher launcher;

	GoogleSearchLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Scroll callbacks are accepted but do nothing.
	 */
	public void onScrollFinished() {
	}

	@Override
	public void onScrolled(float direction) {
	}

	@Override
	public void startSearch() {
		if (LauncherPrefs.isSwipeLeftFirstTime(launcher)) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(launcher,
					R.style.HoloLightAlertDialog);
			dialogBuilder.setTitle(R.string.notice).setMessage(R.string.open_google_first_time_message).setPositiveButton(R.string.got_it,
					new SettingsResetListener(this)).setCancelable(false);
			launcher.firstTimeDialog = dialogBuilder.show();
			launcher.firstTimeDialogShown = true;
		} else {
			launchGoogleSearch();
		}
	}

	/**
	 * Every exception is caught, so a missing app or activity simply leaves no search opened.
	 */
	final void launchGoogleSearch() {
		try {
			// The Google action is only tried when that package has a launch intent, meaning it is
			// installed and launchable.
			if (launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
				Intent googleSearchIntent = new Intent();
				googleSearchIntent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
				googleSearchIntent.addCategory(Intent.CATEGORY_DEFAULT);
				googleSearchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				try {
					launcher.startActivity(googleSearchIntent);
					Launcher.searchLaunched = true;
				} catch (Exception e) {
				}
			}
			// The fallback runs only when the flag is still false after the attempt above.
			if (!Launcher.searchLaunched) {
				SearchManager searchManager = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
				ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
				Intent localSearchIntent = new Intent();
				localSearchIntent.setComponent(globalSearchActivity);
				launcher.startActivity(localSearchIntent);
				Launcher.searchLaunched = true;
			}
		} catch (Exception e) {
		}
	}
}
