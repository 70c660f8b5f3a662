/*
 * Crops the image in the cropper activity and sizes it for the chosen wallpaper type. It then sets
 * it as the system wallpaper, saves the source image and finishes the activity with an OK result.
 * The checked radio button decides the desired wallpaper dimensions: one screen for static, or
 * twice the screen width for scrolling. Those dimensions are also saved through WallpaperUtil.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.util.WallpaperUtil;

import java.io.IOException;
import stats.tracking.events.Analytics;

/**
 * Runs on a worker thread started by the crop button. A failure is reported to the
 * activity's handler as message 1001.
 */
class WallpaperCropRunnable implements Runnable {
	final WallpaperCropClickListener2 listener;

	WallpaperCropRunnable(WallpaperCropClickListener2 paramWallpaperCropClickListener2) {
		this.listener = paramWallpaperCropClickListener2;
	}

	public void run() {
		try {
			Bitmap localBitmap = listener.activity.cropView.getCroppedImage();
			int checkId = listener.activity.cropTypeGroup.getCheckedRadioButtonId();
			if (checkId == R.id.static_type) {
				int width = ThemeConfig.screenWidth;
				int height = ThemeConfig.screenHeight;

				listener.activity.wallpaperManager.suggestDesiredDimensions(width, height);
				WallpaperUtil.saveWallpaperSize(listener.activity.getApplicationContext(),
						new PointF(width, height));
			} else {
				// If neither type is checked, no dimensions are suggested or saved, and the crop
				// is still applied.
				if (checkId == R.id.scroll_type) {
					// For a 1080 x 1920 screen this gives a 2160 x 1920 scrolling wallpaper.
					int width = 2 * ThemeConfig.screenWidth;
					listener.activity.wallpaperManager.suggestDesiredDimensions(width, ThemeConfig.screenHeight);
					WallpaperUtil.saveWallpaperSize(listener.activity.getApplicationContext(),
							new PointF(width, ThemeConfig.screenHeight));
				}
			}

			Bitmap scaledBitmap = listener.activity.scaleBitmap(localBitmap);
			listener.activity.wallpaperManager.setBitmap(scaledBitmap);
			WallpaperCropperActivity.saveImage(listener.activity, listener.activity.imageUri, false);
			Intent localIntent = new Intent();
			localIntent.putExtra("order", "finish");
			// -1 equals Activity.RESULT_OK, and the result carries an order extra of finish.
			listener.activity.setResult(-1, localIntent);
			listener.activity.finish();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			if (listener.activity.helper != null) {
				listener.activity.helper.sendEmptyMessage(1001);
			}
		} catch (Exception localException) {
			// Any other exception sends the same failure message, but prints no stack trace.
			if (listener.activity.helper != null) {
				listener.activity.helper.sendEmptyMessage(1001);
			}
		}

		// The event is logged after success and failure alike, because it follows the whole try
		// block.
		Analytics.logEvent(listener.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
	}
}
