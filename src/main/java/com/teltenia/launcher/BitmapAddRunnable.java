/*
 * Runnable that adds one bitmap to the icon cache holder's bitmap list, holding that list's lock
 * while it adds.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;

class BitmapAddRunnable implements Runnable {
    final Bitmap bitmap;
    final IconCache cache;
    
	BitmapAddRunnable(IconCache cache, Bitmap bitmap) {
		super();
		this.cache = cache;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		synchronized (cache.holder.bitmaps) {
			cache.holder.bitmaps.add(bitmap);
		}
	}
}
