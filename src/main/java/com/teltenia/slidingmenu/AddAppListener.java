/*
 * Dismisses the dialog, then starts ChoseAppsActivity for a result with request code 51, passing
 * the owner's favorites string parsed into components and the sidebar title; the owner's context
 * is cast to Activity.
 */
package com.teltenia.slidingmenu;

import android.app.Activity;
import android.content.DialogInterface;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

class AddAppListener implements DialogInterface.OnClickListener {

	final FavoriteAppsView owner;

	AddAppListener(FavoriteAppsView view) {
		this.owner = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChoseAppsActivity.startForResult((Activity) owner.context, AppLaunchUtils.parseComponentList(owner.appStrings), owner.context.getString(R.string.sidebar_favorite_app_title), 51);
	}

}
