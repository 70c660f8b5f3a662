/*
 * Registered on a LiveWallpaperAdapter, it empties the activity's liveWallpaperList on every
 * change and adds a view for each adapter item again. It then refreshes the accessibility names,
 * which has to come last because the tiles have just been replaced.
 */
package com.teltenia.launcher;

import android.database.DataSetObserver;

/**
 * Rebuilds the live wallpaper tiles whenever their adapter changes.
 */
class AdapterObserver extends DataSetObserver {
    final WallpaperPickerActivity activity;
    final LiveWallpaperAdapter adapter;

    AdapterObserver(WallpaperPickerActivity activity, LiveWallpaperAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        activity.liveWallpaperList.removeAllViews();
        activity.addAdapterItems(activity.liveWallpaperList, adapter, false, false);
        activity.updateAccessibilityNames();
    }
}
