/*
 * Decodes an image from one of three sources and returns it rotated, scaled and centre-cut,
 * optionally setting it as the wallpaper. Each constructor fills exactly one source, and open()
 * picks the first one present: uri, then data, then the resource. decode() runs decodeScaled(),
 * which first calls getImageSize() and then opens the source a second time for
 * BitmapRegionDecoder, so the source must be readable twice. A caller sets scale, if it wants one,
 * before decode(). bitmap is filled only when keepBitmap is set.
 */
package com.teltenia.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image (a uri, bytes or a resource): the crop bounds (the whole image when null), turned
 * by rotation, scaled by scale and cut to outWidth x outHeight from the centre. It can set the
 * result as the wallpaper and keep it in bitmap; onEnd runs after decode.
 */
class BitmapTask {
    /**
     * Used to open uri streams and to reach WallpaperManager.
     */
    private final Context context;
    private final Uri uri;
    private final byte[] data;
    private final Resources res;
    private final int resId;
    private final RectF cropBounds;
    private final int rotation;
    private final int outWidth;
    private final int outHeight;
    private final boolean setWallpaper;
    private final boolean keepBitmap;
    /**
     * Run by decode() on success and on failure alike, so a caller waiting on it is always
     * released.
     */
    private final Runnable onEnd;
    /**
     * Factor applied after rotation: 1 keeps the decoded size, 0.5 halves it. It must be set
     * before decode() to have any effect.
     */
    float scale = 1f;
    /**
     * Stays null unless keepBitmap was set and decode() succeeded.
     */
    Bitmap bitmap;

    BitmapTask(Context context, Uri uri, RectF cropBounds, int rotation, int outWidth, int outHeight,
            boolean setWallpaper, boolean keepBitmap, Runnable onEnd) {
        this(context, uri, null, null, 0, cropBounds, rotation, outWidth, outHeight, setWallpaper, keepBitmap, onEnd);
    }

    BitmapTask(Context context, byte[] data, RectF cropBounds, int rotation, int outWidth, int outHeight,
            boolean setWallpaper, boolean keepBitmap, Runnable onEnd) {
        this(context, null, data, null, 0, cropBounds, rotation, outWidth, outHeight, setWallpaper, keepBitmap, onEnd);
    }

    BitmapTask(Context context, Resources res, int resId, RectF cropBounds, int rotation, int outWidth,
            int outHeight, boolean setWallpaper, boolean keepBitmap, Runnable onEnd) {
        this(context, null, null, res, resId, cropBounds, rotation, outWidth, outHeight, setWallpaper, keepBitmap, onEnd);
    }

    private BitmapTask(Context context, Uri uri, byte[] data, Resources res, int resId, RectF cropBounds,
            int rotation, int outWidth, int outHeight, boolean setWallpaper, boolean keepBitmap, Runnable onEnd) {
        this.context = context;
        this.uri = uri;
        this.data = data;
        this.res = res;
        this.resId = resId;
        this.cropBounds = cropBounds;
        this.rotation = rotation;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.setWallpaper = setWallpaper;
        this.keepBitmap = keepBitmap;
        this.onEnd = onEnd;
    }

    /**
     * Each call returns a new stream that the caller must close; both callers use
     * try-with-resources.
     */
    private InputStream open() throws IOException {
        if (uri != null) {
            return context.getContentResolver().openInputStream(uri);
        }
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return res.openRawResource(resId);
    }

    /** The unrotated size of the image, or null when it can't be read. */
    Point getImageSize() {
        // With inJustDecodeBounds only the header is read, so no pixels are allocated. A failed
        // decode leaves outWidth and outHeight at zero or below, which the final check turns into
        // null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return options.outWidth > 0 && options.outHeight > 0 ? new Point(options.outWidth, options.outHeight) : null;
    }

    /** Returns false when the image can't be decoded or the wallpaper can't be set. */
    boolean decode() {
        // ok turns true only after the wallpaper call (if any) returns, so an IOException from
        // setBitmap gives false and leaves bitmap unset.
        boolean ok = false;
        try {
            Bitmap result = decodeScaled();
            if (result != null) {
                if (setWallpaper) {
                    WallpaperManager.getInstance(context).setBitmap(result);
                }
                if (keepBitmap) {
                    bitmap = result;
                }
                ok = true;
            }
        } catch (IOException | RuntimeException e) {
            Log.w("Launcher.BitmapTask", "Cannot decode or set the wallpaper", e);
        }
        // Runs outside the try block, so onEnd still runs after a logged exception.
        if (onEnd != null) {
            onEnd.run();
        }
        return ok;
    }

    private Bitmap decodeScaled() throws IOException {
        Point size = getImageSize();
        if (size == null) {
            return null;
        }
        // With no cropBounds the whole image is decoded.
        Rect crop = new Rect(0, 0, size.x, size.y);
        if (cropBounds != null) {
            // roundOut grows the float bounds to whole pixels, and intersect clips them to the
            // image. For an image of 100x80 and bounds (-5.5, 10.2, 60.7, 200), the crop becomes
            // (0, 10, 61, 80). Bounds lying fully outside the image give null.
            cropBounds.roundOut(crop);
            if (!crop.intersect(0, 0, size.x, size.y)) {
                return null;
            }
        }
        // Sampled down by the largest power of two that stays above the scaled size.
        int sample = 1;
        // Example: scale 0.3 makes 0.3*2=0.6 ≤ 1, so sample becomes 2; 0.3*4=1.2 stops the loop.
        // Scale 0.5 also gives 2, and any scale above 0.5 keeps 1.
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap region;
        try (InputStream in = open()) {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
            region = decoder.decodeRegion(crop, options);
            decoder.recycle();
        }
        if (region == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // The decoder has already shrunk the region by 1/sample, so this factor restores the net
        // scale. For scale 0.3 and sample 2, the factor is 0.6, and 0.5*0.6 gives 0.3.
        float factor = scale * sample;
        matrix.postScale(factor, factor);
        // The filter flag smooths the rotated, scaled copy. createBitmap shifts the rotated bounds
        // back to the origin.
        Bitmap turned = Bitmap.createBitmap(region, 0, 0, region.getWidth(), region.getHeight(), matrix, true);
        // A non-positive outWidth or outHeight keeps the full size, and neither can exceed the
        // turned bitmap.
        int w = Math.min(outWidth > 0 ? outWidth : turned.getWidth(), turned.getWidth());
        int h = Math.min(outHeight > 0 ? outHeight : turned.getHeight(), turned.getHeight());
        // Cuts from the centre. For a turned size of 1000x600 and a requested 800x800, w=800 and
        // h=600, so the cut starts at (100, 0).
        return Bitmap.createBitmap(turned, (turned.getWidth() - w) / 2, (turned.getHeight() - h) / 2, w, h);
    }
}
