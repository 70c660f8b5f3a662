/*
 * Finishes the loading page once the image loader has displayed its request. When the cache file
 * did not exist beforehand, a PageLoadTask is started for the same path. Otherwise the page is
 * marked loaded and the loading indicator is hidden.
 */
package com.teltenia.launcher.theme.store;

/**
 * Callback for the single loading page's image request. onError() reports the network as unavailable.
 */
class PhotoLoadCallback implements com.squareup.picasso.Callback {
	final WallpaperPagerAdapter adapter;
	final PageTag tag;
	final boolean exists;
	final String path;

	PhotoLoadCallback(WallpaperPagerAdapter wallpaperpageradapter, boolean exists, String path, PageTag tag) {
		adapter = wallpaperpageradapter;
		this.exists = exists;
		this.path = path;
		this.tag = tag;
	}

	@Override
	public void onError() {
		adapter.activity.onShowNetworkUnavailable();
	}

	@Override
	public void onSuccess() {
		// exists was sampled by the adapter before the request started.
		if (!exists) {
			PageLoadTask task = new PageLoadTask(adapter.activity, null);
			task.setFileName(adapter.activity.wallpaperData.id);
			task.execute(new String[]{path});
			task.setItem(tag);
		} else {
			tag.loaded = true;
			WallpaperViewPagerActivity.showLoading(adapter.activity, false);
		}
	}
}
