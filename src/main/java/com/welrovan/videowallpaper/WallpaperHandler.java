package com.welrovan.videowallpaper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.videowallpaper.fragment.LocalWallpaperFragment;
import com.welrovan.videowallpaper.fragment.StoreFragment;
import com.teltenia.launcher.coom.R;

class WallpaperHandler extends Handler {
    final VideoWallpaperActivity activity;

    WallpaperHandler(VideoWallpaperActivity videoWallpaperActivity) {
        activity = videoWallpaperActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Unlisted message codes are ignored. Every branch that loads data updates activity state
        // on this handler's thread.
        switch (message.what) {
            case 997:
                Toast.makeText(activity.hostActivity, R.string.error, Toast.LENGTH_LONG).show();
                activity.loadingView.hide();
                return;
            case 998:
                Toast.makeText(activity.hostActivity, R.string.video_empty, Toast.LENGTH_LONG).show();
                activity.loadingView.hide();
                return;
            case 999:
                // StoreFragment.items is static, so the list is shared by every StoreFragment
                // instance.
                StoreFragment.items = activity.storeData.getItems();
                activity.refreshStore();
                activity.loadingView.hide();
                return;
            case 1000:
                activity.loaded = true;
                // The loading dialog is dismissed only when both the local fragment and its dialog
                // exist.
                if (!(activity.localFragment == null || activity.localFragment.loadingDialog == null)) {
                    activity.localFragment.loadingDialog.dismiss();
                }
                return;
            case 1001:
                activity.loaded = true;
                // Like StoreFragment.items, this static list is shared across instances.
                LocalWallpaperFragment.items = activity.localData.getItems();
                VideoWallpaperActivity.access$7200(activity);
                return;
            default:
        }
    }
}
