/*
 * Static bitmap helpers with no shared state. They decode a file whole, or with a power-of-two
 * sample size chosen from a bounds-only pass. They crop the centred square into a circle through a
 * shader and write a PNG into app-private storage under a time-based name. Each returns null on a
 * null path or bitmap instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decode a file (whole or sampled down to a size), cut a circle, save to the app's
 * files.
 */
public class BitmapUtils {
    private BitmapUtils() {
    }

    /** Decodes the file at path, or null when it is missing or not an image. */
    public static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file at path sampled down by the largest power of two that keeps both sides at
     * least width x height.
     */
    public static Bitmap decodeSampled(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated and decodeFile
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 4000x3000 for 1000x700 goes to sample 2 (2000x1500), then 4 (1000x750), and
        // stops because 4000/8 = 500 < 1000, so the result is 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest centred circle of bitmap, transparent outside. */
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centred square lands on the output: 300x200 gives size 200 and
        // moves the image 50 pixels left.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /**
     * Saves bitmap as a PNG among the context's files and returns the file name (what
     * Context.deleteFile takes), or null when there is no bitmap or it can't be written.
     */
    public static String saveToFiles(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Both the millisecond time and nanoTime go into the name, so two saves in the same
        // millisecond are unlikely to share it.
        String name = "photo_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".png";
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            return null;
        }
    }
}
