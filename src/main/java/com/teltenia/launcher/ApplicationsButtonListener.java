/*
 * On click, asks the launcher to show all apps on the Applications page, passing true for both
 * flags.
 */
package com.teltenia.launcher;

import android.view.View;

class ApplicationsButtonListener implements View.OnClickListener {
	final Launcher launcher;

	ApplicationsButtonListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		launcher.showAllApps(true, PageTarget.Applications, true);
	}
}
