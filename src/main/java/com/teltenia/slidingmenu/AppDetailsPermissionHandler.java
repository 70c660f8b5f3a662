/*
 * When onPositive runs with a Dialog2, asks for the permissions in
 * PopularAppContainerView.cameraPermissions with request code 101 on API level 23, and on every
 * other level opens the system app-details settings screen for this app's own package.
 */
package com.teltenia.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import lib.dialogs.core.Dialog2;
import lib.dialogs.core.DownloadListener;

final class AppDetailsPermissionHandler extends DownloadListener
{
	final Activity activity;

	AppDetailsPermissionHandler(Activity paramActivity)
	{
		super();
		this.activity = paramActivity;
	}

	@Override
	public void onPositive(Dialog2 paramDialog)
	{
		// Only exactly 23 takes the in-app request path; levels above and below it both go to the
		// settings screen.
		if (Build.VERSION.SDK_INT == 23) {
			ActivityCompat.requestPermissions(this.activity, PopularAppContainerView.cameraPermissions, 101);
		} else {
			String str = this.activity.getPackageName();
			Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", str, null));
			localIntent.setFlags(276824064);
			this.activity.startActivity(localIntent);
		}
	}
}
