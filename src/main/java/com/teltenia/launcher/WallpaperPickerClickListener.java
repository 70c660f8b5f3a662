/*
 * On every click of the attached view, calls the wallpaper picker activity's setupColorPicker.
 */
package com.teltenia.launcher;

import android.view.View;

class WallpaperPickerClickListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    WallpaperPickerClickListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupColorPicker();
    }
}
