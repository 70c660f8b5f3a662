/*
 * Routes CheckUpdateService results to CheckUpdateActivity on the handler's thread, ignoring any
 * that arrive after the activity was destroyed.
 */
package com.teltenia.launcher.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class UpdateResultReceiver extends ResultReceiver {
	final CheckUpdateActivity activity;

	UpdateResultReceiver(CheckUpdateActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (activity.finished) {
			return;
		}

		// Code 1 shows a failure toast and closes. Any other non-zero code closes silently. Only
		// code 0 carries the change_log, http_url, market_url and is_latest entries.
		if (resultCode == 1) {
			Toast.makeText(activity, R.string.check_update_failed_toast,
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (resultCode != 0) {
			activity.finish();
		} else {
			String changeLog = resultData
					.getString("change_log");
			String httpUrl = resultData.getString("http_url");
			String marketUrl = resultData
					.getString("market_url");
			boolean isLatestVersion = resultData
					.getBoolean("is_latest");
			activity.showUpdateResult(isLatestVersion, changeLog, httpUrl,
					marketUrl);
		}
	}
}
