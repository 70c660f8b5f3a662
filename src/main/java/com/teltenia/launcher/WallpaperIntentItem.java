/*
 * Wallpaper picker entry backed by a resolved activity. prepareCrop builds an explicit
 * SET_WALLPAPER intent for that activity's package and class, then launches it through
 * FeatureFlags.startActivitySafely, passing 6 as the third argument. No image is cropped here.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class WallpaperIntentItem extends WallpaperPickerSource {
    ResolveInfo resolveInfo;

    public WallpaperIntentItem(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void prepareCrop(WallpaperPickerActivity wallpaperPickerActivity) {
        ComponentName componentName = new ComponentName(this.resolveInfo.activityInfo.packageName, this.resolveInfo.activityInfo.name);
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        intent.setComponent(componentName);
        FeatureFlags.startActivitySafely(wallpaperPickerActivity, intent, 6);
    }
}
