/*
 * Receiver for the local wallpaper view. On any broadcast it reloads the thumbnail list from
 * WallpaperFiles and redraws the adapter, then unregisters the view's installReceiver and clears
 * that field.
 */
package com.teltenia.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

class WallpaperLocalReceiver extends BroadcastReceiver {
	final WallpaperLocalView activity;

	WallpaperLocalReceiver(WallpaperLocalView paramWallpaperLocalView) {
		this.activity = paramWallpaperLocalView;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		this.activity.wallpaperPaths = WallpaperFiles.listThumbs();
		this.activity.adapter.notifyDataSetChanged();
		this.activity.activity.unregisterReceiver(this.activity.installReceiver);
		this.activity.installReceiver = null;
	}
}
