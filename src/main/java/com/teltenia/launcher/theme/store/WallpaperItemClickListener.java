/*
 * Routes taps in the local wallpaper grid. Id 0, the adapter's choose cell, opens the wallpaper
 * picker. Any other cell opens WallpaperViewPagerActivity for a result, passing the cell's tag
 * (the thumbnail name without ".png") as the "fileName" extra.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperLocalView localView;

    WallpaperItemClickListener(WallpaperLocalView view) {
        localView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (l == 0) {
            localView.openWallpaperPicker();
        } else {
            Intent intent = new Intent(localView.activity, WallpaperViewPagerActivity.class);
            intent.putExtra("fileName", (String) view.getTag());
            localView.activity.startActivityForResult(intent, 1);
        }
    }
}
