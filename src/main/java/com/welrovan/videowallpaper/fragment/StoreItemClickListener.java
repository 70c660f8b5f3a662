/*
 * Handles a tap in the store grid. If a live wallpaper is already active, or the video has not
 * been downloaded, the preview screen opens with the item's position, URLs, name and duration.
 * Otherwise the saved file's path and name are stored and the system wallpaper picker opens.
 */
package com.welrovan.videowallpaper.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.videowallpaper.VideoPreviewActivity;
import com.welrovan.videowallpaper.model.VideoItem;
import com.welrovan.videowallpaper.util.WallpaperSettings;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final StoreFragment fragment;

    StoreItemClickListener(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VideoItem item = (VideoItem) this.fragment.adapter.getItem(i);
        String videoUrl = item.getVideoUrl();
        String imageUrl = item.getImageUrl();
        String name = item.getName();
        int duration = item.getDuration();
        // Because of the short-circuit, isDownloaded runs only when no live wallpaper is active,
        // and it must run before the lines below read currentPath.
        if (WallpaperSettings.isLiveWallpaperActive(this.fragment.getContext()) || !this.fragment.isDownloaded(name).booleanValue()) {
            VideoPreviewActivity.launch(this.fragment.getContext(), i, videoUrl, imageUrl, name, duration);
            return;
        }
        WallpaperSettings.setVideoPath(this.fragment.getContext(), this.fragment.currentPath);
        WallpaperSettings.setVideoName(this.fragment.getContext(), name);
        this.fragment.service.openWallpaperPicker(this.fragment.getContext());
    }
}
