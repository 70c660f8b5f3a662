/*
 * Click handler that only closes the update screen, used by the middle button while a check is
 * shown.
 */
package com.teltenia.launcher.update;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final CheckUpdateActivity activity;

	CloseActivityListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
