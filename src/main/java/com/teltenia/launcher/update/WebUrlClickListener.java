/*
 * Click handler that opens the given http download URL through AppLaunchUtils.openWebUrl and
 * closes the update screen. showUpdateResult attaches it to the cancel button.
 */
package com.teltenia.launcher.update;

import android.view.View;

import com.teltenia.launcher.util.AppLaunchUtils;

class WebUrlClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final String url;

	WebUrlClickListener(CheckUpdateActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		AppLaunchUtils.openWebUrl(activity, url);
		activity.finish();
	}
}
