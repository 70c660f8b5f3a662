/*
 * Click handler that opens the given store URL through AppLaunchUtils.openGooglePlayPage and then
 * closes the update screen. showUpdateResult attaches it when a market URL arrives.
 */
package com.teltenia.launcher.update;

import android.view.View;

import com.teltenia.launcher.util.AppLaunchUtils;

class MarketUrlClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final String url;

	MarketUrlClickListener(CheckUpdateActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		AppLaunchUtils.openGooglePlayPage(activity, url);
		activity.finish();
	}
}
