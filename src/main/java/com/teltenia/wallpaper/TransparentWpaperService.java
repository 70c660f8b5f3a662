/*
 * Wallpaper service whose engine shows the live camera preview as the background. One Camera is
 * held here and shared with WallpaperEngine, which starts, stops and releases it.
 */
package com.teltenia.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

/**
 * 透明壁纸
 */

public class TransparentWpaperService extends WallpaperService {
	Camera camera;

	@Override
	public void onDestroy() {
		try {
			if (getCamera() != null) {
				getCamera().stopPreview();
			}
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	/**
	 * Opens lazily, so any call after a release reopens the camera.
	 */
	final Camera getCamera() {
		if (camera == null) {
			camera = Camera.open();
		}
		return camera;
	}

	public void onCreate() {
		super.onCreate();
	}

	public Engine onCreateEngine() {
		return new WallpaperEngine(this, null);
	}

}
