/*
 * Trims an icon bitmap on a background thread with LauncherUtils.trimBitmap, then sets the result
 * on the ImageView given to the constructor.
 */
package com.teltenia.launcher.gesture;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.ads.LauncherUtils;

class IconLoadTask extends AsyncTask {
    private ImageView imageView;

    @Override
    protected Object doInBackground(Object[] argObjs) {
        Object[] params = argObjs;
        // Only the first bitmap passed to execute is used.
        Bitmap source = ((Bitmap[])params)[0];

        Bitmap trimmed;
        try {
            trimmed = LauncherUtils.trimBitmap(source, true);
        } catch (Exception e) {
            // Fall back to the untrimmed icon.
            trimmed = source;
        }

        Bitmap result = trimmed;
        // If trimming yields null, null is returned, and onPostExecute then leaves the ImageView
        // unchanged.
        return result == null ? null : trimmed;
    }

    @Override
    protected void onPostExecute(Object argObj) {
        Bitmap bitmap = (Bitmap)argObj;
        super.onPostExecute(bitmap);
        // onPostExecute runs on the UI thread, so the view can be updated directly here.
        if (bitmap != null) {
            this.imageView.setImageBitmap((Bitmap)bitmap);
        }

    }

    IconLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }
}
