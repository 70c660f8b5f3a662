/*
 * Runnable that passes a stored point to the crop activity as the wallpaper point; a null point
 * makes it do nothing.
 */
package com.teltenia.launcher;

import android.graphics.Point;

class WallpaperPointTask implements Runnable {
	final WallpaperCropActivity activity;
	final Point point;

	WallpaperPointTask(WallpaperCropActivity paramWallpaperCropActivity,
			Point paramPoint) {
		this.activity = paramWallpaperCropActivity;
		this.point = paramPoint;
	}

	public void run() {
		if (this.point != null) {
			this.activity.setWallpaperPoint(this.point.x, this.point.y);
		}
	}
}
