/*
 * Click handler that puts the cropper activity's stored bitmap back into its crop view on each
 * tap.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class WallpaperApplyClickListener implements View.OnClickListener {
	final WallpaperCropperActivity activity;

	WallpaperApplyClickListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public void onClick(View paramView) {
		activity.cropView.setImageBitmap(activity.bitmap);
	}
}
