/*
 * Background task that decodes the image file named by the first parameter, crops it to the screen
 * size, and saves the cropped bitmap and that size through the wallpaper helpers. The
 * installed-theme view is refreshed on the UI thread once the task finishes.
 */
package com.teltenia.launcher.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import app.ads.BitmapUtils;
import com.teltenia.launcher.util.WallpaperUtil;

class WallpaperApplyTask2 extends AsyncTask<String, Void, Void> {
    final ThemeInstalledView themeView;

    protected Void doInBackground(String... params) {
        Bitmap source = BitmapUtils.decode(params[0]);
        WallpaperManager.getInstance(this.themeView.context);
        this.themeView.context.getResources();
        // The screen size serves both as the crop target and as the size stored with the
        // wallpaper.
        PointF adjustedWallpaperSize = WallpaperUtil.getScreenSize((WindowManager) this.themeView.context.getSystemService("window"));
        Bitmap cropBitmapToScreen = WallpaperUtil.cropBitmap(source, adjustedWallpaperSize, null);
        WallpaperUtil.saveWallpaperStream(this.themeView.context, cropBitmapToScreen, adjustedWallpaperSize);
        WallpaperUtil.saveWallpaperSize(this.themeView.context, adjustedWallpaperSize);
        return null;
    }

    protected void onPostExecute(Void result) {
        this.themeView.refreshViews();
        super.onPostExecute(result);
    }

    WallpaperApplyTask2(ThemeInstalledView themeInstalledView) {
        this.themeView = themeInstalledView;
    }
}
