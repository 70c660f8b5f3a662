/*
 * Replaces a workspace shortcut with the app picked in a dialog. The picked AppInfo becomes a new
 * shortcut that takes over the old one's cell, screen, id and container, so the database update
 * writes to the same item id. The cache entry for the new component is removed before the view is
 * rebound through the icon cache; then the chosen app is launched and the dialog dismissed.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;
import android.view.View;

import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

class ShortcutEditDialogListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	final ArrayList list;
	final View view;

	ShortcutEditDialogListener(Launcher launcher, ArrayList list, View view) {
		this.launcher = launcher;
		this.list = list;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes list, so list must hold AppInfo entries in the dialog's order; the view's
		// tag must be a ShortcutInfo and the view a BubbleTextView.
		AppInfo clickItem = (AppInfo) list.get(which);
		ShortcutInfo originAppInfo = (ShortcutInfo) view.getTag();
		ShortcutInfo info = clickItem.makeShortcut();
		info.cellX = originAppInfo.cellX;
		info.cellY = originAppInfo.cellY;
		info.screenId = originAppInfo.screenId;
		info.id = originAppInfo.id;
		info.container = originAppInfo.container;
		BubbleTextView appView = (BubbleTextView) view;
		launcher.iconCache.removeIconEntry(
				info.intent.getComponent(),
				UserCompat.myUser());
		appView.applyWorkspaceItem(info, launcher.iconCache);
		LauncherModel.updateItemInDatabase(launcher, info);
		AppLaunchUtils.launchApp(LauncherApplication.getAppContext(),
				clickItem.componentName.getPackageName());
		dialog.dismiss();
	}

}
