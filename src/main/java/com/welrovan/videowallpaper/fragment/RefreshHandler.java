package com.welrovan.videowallpaper.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * Receives the codes posted by LocalVideoLoadTask: 887 when no thumbnails were built, 888 when
 * some were. Any other code is ignored.
 */
class RefreshHandler extends Handler {
    final LocalWallpaperFragment fragment;

    RefreshHandler(LocalWallpaperFragment localWallpaperFragment) {
        this.fragment = localWallpaperFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // no local wallpapers found
            case 887:
                // Clearing the flag lets the next swipe start a new load.
                this.fragment.loading = Boolean.valueOf(false);
                this.fragment.refreshLayout.setRefreshing(false);
                Toast.makeText(this.fragment.getContext(), R.string.mine_empty, 0).show();
                return;
            // local wallpapers loaded
            case 888:
                this.fragment.loading = Boolean.valueOf(false);
                this.fragment.refreshLayout.setRefreshing(false);
                // The shared static list is refilled in place, so the adapter built on it sees the
                // new contents. It is null when the store started with no local wallpapers; then
                // refreshGrid builds the adapter.
                if (LocalWallpaperFragment.items == null) {
                    LocalWallpaperFragment.items = new ArrayList();
                }
                LocalWallpaperFragment.items.clear();
                LocalWallpaperFragment.items.addAll(this.fragment.loadTask.getItems());
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    this.fragment.refreshGrid();
                }
                Toast.makeText(this.fragment.getContext(), R.string.refresh_success, 0).show();
                return;
            default:
                return;
        }
    }
}
