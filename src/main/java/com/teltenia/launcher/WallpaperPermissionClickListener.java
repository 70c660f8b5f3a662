/*
 * On click, opens the transparent live wallpaper service if camera permission is already granted;
 * otherwise it asks for camera permission. The answer goes to the activity's permission result
 * callback under its permissionRequestCode.
 */
package com.teltenia.launcher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.wallpaper.TransparentWpaperService;

class WallpaperPermissionClickListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;

    WallpaperPermissionClickListener(WallpaperPickerActivity wallpaperPickerActivity) {
        activity = wallpaperPickerActivity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            AppLaunchUtils.openLiveWallpaper(activity, TransparentWpaperService.class);
        } else {
            // The wallpaper is not opened in this branch; a grant only shows up in the activity's
            // result callback.
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.CAMERA },
                    activity.permissionRequestCode);
        }
    }
}
