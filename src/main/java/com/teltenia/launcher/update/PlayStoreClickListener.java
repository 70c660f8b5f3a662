/*
 * Click handler that opens this app's store page through AppLaunchUtils and closes the screen. It
 * is used when a stored change log is shown directly.
 */
package com.teltenia.launcher.update;

import android.view.View;

import com.teltenia.launcher.util.AppLaunchUtils;

class PlayStoreClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;

	PlayStoreClickListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppLaunchUtils.openAppOnGooglePlay(activity);
		activity.finish();
	}
}
