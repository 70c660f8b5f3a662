/*
 * On each click, opens the store tab host activity from the wallpaper picker, passing "WALLPAPER"
 * and false.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.theme.store.KKStoreTabHostActivity;

class OpenWallpaperStoreListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    OpenWallpaperStoreListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KKStoreTabHostActivity.start(activity, "WALLPAPER", false);
    }
}
