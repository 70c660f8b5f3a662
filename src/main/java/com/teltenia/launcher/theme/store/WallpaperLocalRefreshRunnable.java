/*
 * Runnable that calls the local wallpaper view's loadThemePackages and then its
 * extractThemeWallpapers, in that order, on whatever thread runs it.
 */
package com.teltenia.launcher.theme.store;

class WallpaperLocalRefreshRunnable implements Runnable {
	final WallpaperLocalView activity;

	WallpaperLocalRefreshRunnable(WallpaperLocalView paramWallpaperLocalView) {
		this.activity = paramWallpaperLocalView;
	}

	public void run() {
		WallpaperLocalView.loadThemePackages(this.activity);
		WallpaperLocalView.extractThemeWallpapers(this.activity);
	}
}
