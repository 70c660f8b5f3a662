/*
 * Completes an IconCache task with one bitmap; cancellation is checked first, so a cancelled task
 * neither caches the bitmap nor gets it as result.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;

/** 把生成的图片交给任务；任务已取消时放回可复用列表 */
class BitmapResultRunnable implements Runnable {
    final IconCache task;
    final Bitmap bitmap;

    BitmapResultRunnable(IconCache iconCache, Bitmap bitmap) {
        this.task = iconCache;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.task.isCancelled()) {
            synchronized (this.task.bitmapCache.reusableBitmaps) {
                this.task.bitmapCache.reusableBitmaps.add(this.bitmap);
            }
            return;
        }
        // Caching is optional, but result is set in every case that is not cancelled.
        if (this.task.cacheResult) {
            this.task.bitmapCache.put(this.task.key, this.task.subKey, this.bitmap);
        }
        this.task.result = this.bitmap;
    }
}
