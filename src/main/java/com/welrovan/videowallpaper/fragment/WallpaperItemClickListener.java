/*
 * Opens the wallpaper-setting screen for the tapped local thumbnail, passing the item's name, its
 * video path and its grid position.
 */
package com.welrovan.videowallpaper.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.videowallpaper.WallpaperSetActivity;
import com.welrovan.videowallpaper.model.ThumbnailItem;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final LocalWallpaperFragment fragment;

    WallpaperItemClickListener(LocalWallpaperFragment localWallpaperFragment) {
        this.fragment = localWallpaperFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        ThumbnailItem item = (ThumbnailItem) this.fragment.adapter.getItem(position);
        WallpaperSetActivity.launch(this.fragment.getContext(), item.getName(), item.getVideoPath(), position);
    }
}
