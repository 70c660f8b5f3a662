/*
 * Turns a notice message into a stored notice. For message 0 it reads the notice fields from the
 * Bundle and records the notice id. If the app version and ad mode match, it saves the text and
 * show count for CheckUpdateActivity and hands the title to the service's showNotice.
 */
package com.teltenia.launcher.update;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltenia.launcher.util.AppLaunchUtils;

class NoticeHandler extends Handler {
	final CheckUpdateService service;

	NoticeHandler(CheckUpdateService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			Bundle bundle = (Bundle) msg.obj;
			String content = bundle.getString("notice_content");
			String title = bundle.getString("notice_title");
			int showTimes = bundle
					.getInt("notice_show_times");
			int minVersion = bundle
					.getInt("notice_min_version");
			int maxVersion = bundle
					.getInt("notice_max_version");
			int mode = bundle
					.getInt("notice_free_paid_all_users");
			int txId = bundle.getInt("notice_id");

			// -1 means no notice. An id equal to the stored notice_id has already been handled.
			if (txId != -1) {
				SharedPreferences preferences = UpdateDataStore
						.getInstance(service).getPreferences();
				boolean isNewNews = preferences.getInt(
						"notice_id", 0) != txId;
				if (isNewNews) {
					// The id is saved before the checks, so a notice skipped for version or mode
					// is not considered again.
					preferences.edit()
							.putInt("notice_id", txId)
							.commit();
					int currentVersion = AppLaunchUtils.getVersionCode(service);
					// The version window is inclusive: min 10 and max 20 accept 10 through 20 and
					// reject 21. Mode 2 passes only when isProAdEnabled is true.
					boolean isUpgraded = minVersion <= currentVersion
							&& currentVersion <= maxVersion;
					boolean isFreeOrPaid = AppLaunchUtils.isProAdEnabled(service)
							|| mode != 2;
					boolean isNeedShow = isNewNews && isFreeOrPaid && isUpgraded;
					if (isNeedShow) {
						preferences
								.edit()
								.putInt("notice_show_times",
										showTimes).commit();
						preferences
								.edit()
								.putString(
										"notice_show_msg",
										content).commit();
						service.showNotice(title);
					}
				}
			}
		}
	}
}
