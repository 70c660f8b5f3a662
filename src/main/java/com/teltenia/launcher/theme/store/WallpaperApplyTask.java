/*
 * Sets the selected pager image as wallpaper on a background thread started by
 * WallpaperSetClickListener, reading the path from that listener's item. The image is decoded,
 * cropped to the screen size and saved through WallpaperUtil and
 * WallpaperCropperActivity.saveImage. The activity is then finished with an "order"="finish" extra
 * whether or not decoding succeeded, and an analytics event is logged.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.WindowManager;

import stats.tracking.events.Analytics;
import app.ads.LauncherUtils;

import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.util.WallpaperUtil;

import java.io.File;

class WallpaperApplyTask implements Runnable {
    final WallpaperSetClickListener owner;

    WallpaperApplyTask(WallpaperSetClickListener owner2) {
        owner = owner2;
    }

    private Bitmap decodeScaledBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so no pixels are allocated before the sample
        // size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.owner.item.path, options);
        int i = options.outWidth;
        int i2 = options.outHeight;
        // The sample size is the larger integer ratio of image to screen, or 1 when the image
        // fits; a 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3.
        options.inSampleSize = (i > ThemeConfig.screenWidth || i2 > ThemeConfig.screenHeight) ? Math.max(i / ThemeConfig.screenWidth,
                i2 / ThemeConfig.screenHeight) : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(this.owner.item.path, options);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = LauncherUtils.decodeBitmap(this.owner.item.path);
        } catch (Exception e) {
            // The subsampled decode is the fallback when the full decode throws; if it also fails,
            // bitmap stays null and saving is skipped.
            try {
                bitmap = decodeScaledBitmap();
            } catch (Exception unused) {
            }
        }

        if (bitmap != null) {
            try {
                owner.activity.getResources();
                PointF screenSize = WallpaperUtil.getScreenSize(
                        (WindowManager) owner.activity.getApplicationContext().getSystemService("window"));
                Bitmap cropBitmapToScreen = WallpaperUtil.cropBitmapToScreen(bitmap, screenSize, null);
                WallpaperUtil.saveWallpaperStream(owner.activity, cropBitmapToScreen, screenSize);
                WallpaperUtil.saveWallpaperSize(owner.activity.getApplicationContext(), screenSize);
                WallpaperCropperActivity.saveImage(owner.activity, Uri.fromFile(new File(owner.item.path)), false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("order", "finish");
        // -1 is RESULT_OK.
        this.owner.activity.setResult(-1, intent);
        this.owner.activity.finish();
        Analytics.onEvent(owner.activity.getApplicationContext(), "KKPlay", "setWallpaper");
    }
}
