/*
 * Click handler that shows the cropper's waiting indicator and starts the crop-and-apply runnable
 * on a new thread, which keeps the bitmap work off the UI thread.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

import com.teltenia.launcher.coom.R;

class WallpaperCropClickListener2 implements View.OnClickListener {
	final WallpaperCropperActivity activity;

	WallpaperCropClickListener2(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public void onClick(View paramView) {
		activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
		new Thread(new WallpaperCropRunnable(this)).start();
	}
}
