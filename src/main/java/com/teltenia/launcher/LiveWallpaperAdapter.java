/*
 * Starts with an empty tile list and hands WallpaperLoadTask every service that answers the
 * wallpaper service action; the task builds the tiles from them in the background.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;

/**
 * The installed live wallpapers, loaded in the background (WallpaperLoadTask fills items and
 * notifies observers when done).
 */
class LiveWallpaperAdapter extends WallpaperListAdapter {
    LiveWallpaperAdapter(Context context) {
        super(context, new ArrayList<WallpaperTile>());
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA makes each ResolveInfo carry its service's meta-data for the task to read;
        // the list is copied into an ArrayList for execute.
        new WallpaperLoadTask(this, context).execute(new ArrayList<>(pm.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)));
    }
}
