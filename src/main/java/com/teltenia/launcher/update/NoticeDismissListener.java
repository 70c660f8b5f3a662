/*
 * Dismiss handler for notice mode that spends one of the notice's remaining shows in the shared
 * update preferences before closing the screen.
 */
package com.teltenia.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

class NoticeDismissListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final SharedPreferences preferences;

	NoticeDismissListener(CheckUpdateActivity activity,
			SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		int showTimes = preferences.getInt(
				"notice_show_times", 0);
		// -1 is left untouched and never counts down. Any other count drops by one, for example 3
		// becomes 2.
		if (showTimes != -1) {
			preferences.edit()
					.putInt("notice_show_times",
							showTimes - 1).commit();
		}
		activity.finish();
	}
}
