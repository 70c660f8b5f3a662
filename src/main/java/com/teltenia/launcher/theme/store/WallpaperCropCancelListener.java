/*
 * Click handler that closes the wallpaper cropper activity on a tap, without cropping or setting a
 * wallpaper.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class WallpaperCropCancelListener implements View.OnClickListener {
	final WallpaperCropperActivity activity;

	WallpaperCropCancelListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
