/*
 * Dismisses through the ActionCallback passed to the constructor whenever the view it is set on is
 * clicked.
 */
package com.teltenia.launcher.setting.sub;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;

class IconListPreference2ClickListener implements View.OnClickListener {
	final ActionCallback callback;

	IconListPreference2ClickListener(final IconListPreference2 p, final ActionCallback sc) {
		callback = sc;
	}

	@Override
	public void onClick(View v) {
		
		callback.dismiss();
	}
	
}
