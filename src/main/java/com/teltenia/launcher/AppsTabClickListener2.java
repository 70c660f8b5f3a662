/*
 * Handles a click on the apps tab: if the drawer guide was shown and a tab bar exists, it hides
 * the tab bar and clears the guide flag, then toggles the menu spinner's drop-down.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class AppsTabClickListener2 implements View.OnClickListener {
	final AppsCustomizeTabHost host;

	AppsTabClickListener2(AppsCustomizeTabHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (LauncherPrefs.isDrawerGuideShown(host.context) && host.tabBarView != null) {
			host.tabBarView.setVisibility(View.GONE);
			LauncherPrefs.setShowDrawerGuide(host.context, false);
		}
		host.menuSpinner.toggleDropDown(host.menuSpinner);
	}
}
