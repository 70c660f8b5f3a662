/*
 * Builds the framed picture for one widget when the action button is pressed, and closes the crop
 * screen after any click. The panel snapshot is cut to the mask's size around its centre, punched
 * out by the mask, covered by the frame and saved as a PNG. The PNG's path becomes the first file
 * of the widget's PhotoRecord, and ACTION_SHOW_UPDATE then makes each RahmenWidget reload from
 * storage.
 */
package com.teltenia.kkwidget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import app.ads.LauncherUtils;

import com.teltenia.launcher.coom.R;

import java.util.List;

class CropClickListener implements View.OnClickListener {

    final CropPhotoActivity activity;

    CropClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view using this listener, such as the cancel button, skips saving and only
        // finishes.
        if (v.getId() == R.id.action){
            Bitmap mask  = BitmapFactory.decodeResource(activity.getResources(), activity.maskResId);
            Bitmap bitmap = activity.panel.createSnapshot();
            // Crops a centred region two pixels inside the mask's size: a 600x500 snapshot with a
            // 400x300 mask gives x=102, y=102 and a size of 398x298.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - mask.getWidth()) / 2 + 2,
                    (bitmap.getHeight() - mask.getHeight()) / 2 + 2, mask.getWidth() - 2, mask.getHeight() - 2);
            int w = mask.getWidth();
            int h = mask.getHeight();
            if (bitmap != null && mask != null && !mask.isRecycled()) {

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(maskBitmap);
                Paint paint = new Paint();
                int width2 = mask.getWidth();
                int height2 = mask.getHeight();
                cv.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, w, h), paint);
                Rect r = new Rect(0, 0, width2, height2);
                // Starting the mask at -2,-2 puts its origin where a centred mask would sit in the
                // snapshot, which offsets the two-pixel inset of the crop.
                Rect r2 = new Rect(-2, -2, width2, height2);
                maskBitmap.setHasAlpha(true);
                // erase the photo wherever the mask is opaque
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                cv.drawBitmap(mask, r, r2, paint);

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = maskBitmap;
            }
            Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), activity.frameResId);

	        // The final bitmap takes the frame's size, and photo and frame are both drawn at the
	        // origin, frame last so it covers the photo's edges.
	        Bitmap bitmapFinal = Bitmap.createBitmap(frame.getWidth(), frame
	                .getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas imagecanvas = new Canvas(bitmapFinal);
            imagecanvas.drawBitmap(bitmap, new Matrix(),
                    null);
            imagecanvas.drawBitmap(frame, new Matrix(), null);
            String savePath = LauncherUtils.saveBitmapPng(activity, bitmapFinal);
            // Only index 0 holds the widget image: an existing first file is deleted from
            // app-private storage and replaced, otherwise the new path is appended.
            List<String> files = activity.item.getFiles();
            if (files.size() > 0){
                String file = files.get(0);
                activity.deleteFile(file);
                files.set(0, savePath);
            } else {
                files.add(savePath);
            }
            activity.item.setFiles(files);
            activity.store.save(activity.item);
            Intent intent = new Intent(RahmenWidget.ACTION_SHOW_UPDATE);
            activity.sendBroadcast(intent);
            if (!frame.isRecycled()) {
                frame.recycle();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!mask.isRecycled()) {
                mask.recycle();
            }
            if (bitmapFinal != null && !bitmapFinal.isRecycled()) {
                bitmapFinal.recycle();
            }

	    }
        activity.finish();
    }
}
