/*
 * Click handler for a Switch in SidebarSettingsActivity: starts LauncherService with an explicit
 * sidebar action, limited to the app package, and flags that differ between the checked and
 * unchecked states.
 */
package com.teltenia.sidebar;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.teltenia.launcher.LauncherService;

class SidebarSwitchListener implements View.OnClickListener {
	final SidebarSettingsActivity activity;
	SidebarSwitchListener(SidebarSettingsActivity sidebarSettingsActivity) {
	    activity = sidebarSettingsActivity;
	}

	public void onClick(View v) {
		boolean enabled = ((Switch) v).isChecked();
		Intent service = new Intent(activity, LauncherService.class);
		service.setAction("com.teltenia.launcher.LauncherService.ACTION_SIDEBAR").setPackage("com.teltenia.launcher.coom");
		// Checked selects flags 0x12c, unchecked 0x12d.
		service.setFlags(enabled ? 0x12c : 0x12d);
		activity.startService(service);
	}
}
