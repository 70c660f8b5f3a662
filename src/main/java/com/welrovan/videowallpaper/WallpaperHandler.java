/*
 * Passes load results to VideoWallpaperActivity on the looper of the thread that creates the
 * handler; each message code selects an error toast, a store refresh or the local list display.
 * The success codes copy a load task's items into a fragment's static items list before the UI is
 * updated, so the items are read at the moment the message is handled.
 */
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
        // Codes with no case fall through to default and are ignored.
        switch (message.what) {
            case 997:
                Toast.makeText(activity.activity, R.string.error, Toast.LENGTH_LONG).show();
                activity.loadingDialog.hide();
                return;
            case 998:
                Toast.makeText(activity.activity, R.string.video_empty, Toast.LENGTH_LONG).show();
                activity.loadingDialog.hide();
                return;
            case 999:
                StoreFragment.items = activity.onlineLoadTask.getItems();
                activity.refreshStore();
                activity.loadingDialog.hide();
                return;
            case 1000:
                activity.launched = true;
                // Either the fragment or its dialog may be null here; then the dismiss is skipped,
                // but launched has already been set.
                if (!(activity.localFragment == null || activity.localFragment.loadingDialog == null)) {
                    activity.localFragment.loadingDialog.dismiss();
                }
                return;
            case 1001:
                activity.launched = true;
                LocalWallpaperFragment.items = activity.localLoadTask.getItems();
                VideoWallpaperActivity.showLocalFragment(activity);
                return;
            default:
        }
    }
}
