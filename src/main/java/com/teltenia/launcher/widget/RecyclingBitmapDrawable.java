/*
 * Counts how many displays use the bitmap, and recycles it once it has been shown at least once
 * and no display or reference still holds it.
 */
package com.teltenia.launcher.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 可回收的图片
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
	private int refCount = 0;
	private boolean wasDisplayed;
	private int displayCount;

	/**
	 * 当图片使用状态改变时，调用此方法
	 */
	public void setInUse(boolean inUse) {
		synchronized (this) {
			if (inUse) {
				displayCount++;
				// Without this flag, a drawable that was never displayed is not recycled when its
				// count drops.
				wasDisplayed = true;
			} else {
				displayCount--;
			}
		}
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		if (refCount <= 0 && displayCount <= 0 && wasDisplayed
				&& isBitmapValid()) {
			// A recycled bitmap fails isBitmapValid, so this cannot run twice.
			getBitmap().recycle();
		}
	}

	private synchronized boolean isBitmapValid() {
		Bitmap bitmap = getBitmap();
		return ((bitmap != null) && !bitmap.isRecycled());
	}
}
