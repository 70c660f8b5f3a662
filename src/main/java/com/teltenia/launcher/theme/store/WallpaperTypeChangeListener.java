/*
 * Keeps the crop frame's aspect ratio in step with the wallpaper type buttons. Static uses the
 * screen's width to height, and scrolling doubles the width. If the screen size is unknown, the
 * config is loaded from the activity first, and the ratio stays as it was if that still gives no
 * positive size.
 */
package com.teltenia.launcher.theme.store;

import android.widget.RadioGroup;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;

class WallpaperTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final WallpaperCropperActivity activity;

	WallpaperTypeChangeListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int checkedId) {
		boolean checked = true;

		if ((ThemeConfig.screenWidth <= 0) || (ThemeConfig.screenHeight <= 0)) {
			ThemeConfig.loadConfig(activity);
			checked = (ThemeConfig.screenWidth > 0) && (ThemeConfig.screenHeight > 0);
		}

		if (checked) {
			if (checkedId == R.id.static_type) {
				activity.cropView.setAspectRatio(ThemeConfig.screenWidth, ThemeConfig.screenHeight);
			} else if (checkedId == R.id.scroll_type) {
				// For example, a 1080 x 1920 screen gives a 2160:1920 frame for a scrolling
				// wallpaper.
				activity.cropView.setAspectRatio(2 * ThemeConfig.screenWidth, ThemeConfig.screenHeight);
			}

		}
	}
}
