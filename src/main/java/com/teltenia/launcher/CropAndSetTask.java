/*
 * Runs the BitmapTask's decode on a worker thread; back on the main thread it marks the cropper
 * RESULT_OK when decode returned true, then finishes it.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Cuts and sets the wallpaper off the main thread, then finishes the cropper (RESULT_OK when set).
 */
class CropAndSetTask extends AsyncTask<Void, Void, Boolean> {
    final WallpaperCropActivity activity;
    final BitmapTask task;

    CropAndSetTask(WallpaperCropActivity activity, BitmapTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return task.decode();
    }

    @Override
    protected void onPostExecute(Boolean set) {
        if (set) {
            activity.setResult(Activity.RESULT_OK);
        }
        // Finishes on failure too; the caller then gets whatever result was set before,
        // RESULT_CANCELED by default.
        activity.finish();
    }
}
