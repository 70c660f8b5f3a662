/*
 * Handler for the cropper activity that turns the crop worker's failure code into feedback: it
 * hides the waiting indicator and shows a failure toast. Any other message goes only to the base
 * handler.
 */
package com.teltenia.launcher.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class WallpaperCropHandler extends Handler {
	final WallpaperCropperActivity activity;

	WallpaperCropHandler(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public void handleMessage(Message paramMessage) {
		// 1001 comes from the crop runnable on failure. 0 is Toast.LENGTH_SHORT.
		if (1001 == paramMessage.what) {
			activity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
			Toast.makeText(activity.getApplicationContext(), R.string.error_set_wallpaper_fail, 0).show();
		}
		super.handleMessage(paramMessage);
	}
}
