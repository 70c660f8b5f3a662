/*
 * Wallpaper list adapter filled once, in its constructor, with every activity of other apps that
 * answers ACTION_SET_WALLPAPER. Each one is wrapped as a WallpaperIntentItem with the app's icon
 * as its thumbnail.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * Other apps that set wallpapers (SET_WALLPAPER handlers), this app left out; their icon is the
 * thumbnail.
 */
class ThirdPartyAdapter extends WallpaperListAdapter {
    ThirdPartyAdapter(Context context) {
        super(context, new ArrayList<WallpaperIntentItem>());
        PackageManager pm = context.getPackageManager();
        // Flags 0 use the package manager's default matching. The list is fixed at construction
        // and is not refreshed when apps change.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0)) {
            // Compared by package name, so every activity of this app is skipped.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            WallpaperIntentItem item = new WallpaperIntentItem(info);
            item.thumbnail = info.loadIcon(pm);
            // items is the list passed to the superclass, which is empty at the start.
            items.add(item);
        }
    }
}
