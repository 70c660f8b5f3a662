/*
 * Per-page state kept as an image view's tag: the image file path and whether that image finished
 * loading.
 */
package com.teltenia.launcher.theme.store;

class PageTag {
	public String path;
	public boolean loaded;

	PageTag(WallpaperViewPagerActivity wallpaperViewPagerActivity, WallpaperApplyListener wallpaperapplylistener) {
		this.path = null;
		this.loaded = false;
	}
}
