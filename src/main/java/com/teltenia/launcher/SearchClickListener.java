/*
 * On a click on a search result, launches the app by its package name through AppLaunchUtils, then
 * hides the search view's keyboard.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.util.AppLaunchUtils;

class SearchClickListener implements View.OnClickListener {
	final AppsSearchAdapter adapter;
	final AppInfo item;

	SearchClickListener(AppsSearchAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppLaunchUtils.launchApp(adapter.searchView.context,
				item.componentName.getPackageName());
		adapter.searchView.hideKeyboard();
	}
}
