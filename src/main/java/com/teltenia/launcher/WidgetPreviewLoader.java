/*
 * Turns a package's preview drawable resource into a bitmap that fits the box set by
 * setPreviewSize, keeping its aspect ratio. maxWidthForWidgetPreview derives a width from the
 * screen width and the desktop column count, independent of that box. setPreviewSize should run
 * before a page loads; until then, previews keep their own size.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Draws the preview bitmaps shown in the edit-mode widget pages.
 */
public class WidgetPreviewLoader {
    private final Context context;
    /** The box a page's previews are drawn to fit; 0 until a page sets it. */
    private int previewWidth;
    private int previewHeight;

    /** The icon cache is accepted for the edit-mode page; previews come from package resources. */
    public WidgetPreviewLoader(Context context, IconCache2 iconCache) {
        this.context = context;
    }

    /** Width of spanX desktop cells, the widest a preview of that span is drawn. */
    public int maxWidthForWidgetPreview(int spanX) {
        // Clamped to 1, so a zero column setting cannot divide by zero. Example: a screen 1080 px
        // wide with 5 columns and spanX 2 gives 1080 * 2 / 5 = 432; the multiply happens before
        // the integer divide.
        int columns = Math.max(1, LauncherPrefs.getDesktopGridColumnSize(context));
        return context.getResources().getDisplayMetrics().widthPixels * spanX / columns;
    }

    /** Sets the cell box of the page about to load; the layout is the page's measuring grid. */
    public void setPreviewSize(int width, int height, CellLayout layout) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Renders the given drawable resource of a package; null when it can't be loaded. */
    public Bitmap generateWidgetPreview(PackageManager pm, String packageName, int previewResId) {
        // Resource id 0 is never valid, so it is rejected before the package is touched.
        if (previewResId == 0) {
            return null;
        }
        Drawable drawable;
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            drawable = res.getDrawable(previewResId);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // A missing package or drawable gives null instead of an exception.
            return null;
        }
        // A drawable with no intrinsic size reports -1; the clamp keeps the bitmap at least 1 x 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // A preview larger than the page's cell box is scaled down to fit it
        if (previewWidth > 0 && previewHeight > 0 && (w > previewWidth || h > previewHeight)) {
            // Previews are only ever scaled down, by the tighter ratio. Example: 400 x 200 in a
            // 200 x 200 box gives min(0.5, 1) = 0.5, so the bitmap is 200 x 100.
            float scale = Math.min((float) previewWidth / w, (float) previewHeight / h);
            w = Math.max(1, (int) (w * scale));
            h = Math.max(1, (int) (h * scale));
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(drawable, bitmap, 0, 0, w, h);
        return bitmap;
    }

    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored, so drawing here leaves the drawable as its other
        // users set it.
        Rect oldBounds = d.copyBounds();
        d.setBounds(x, y, x + w, y + h);
        d.draw(canvas);
        d.setBounds(oldBounds);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);
    }
}
