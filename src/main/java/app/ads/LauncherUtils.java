/*
 * Static helpers with no shared state for the launcher's widgets and settings. Bitmap helpers
 * decode with an optional power-of-two sample, scale, crop to a circle or to the opaque area, blur
 * with repeated box passes, rotate and tint. The rest builds wallpaper folder paths, writes PNGs,
 * picks a widget layout, maps a preference value to its label, retries launches and checks
 * foreground and listener state.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.teltenia.kkwidget.freestyle.util.CircleLayout;
import com.teltenia.kkwidget.freestyle.util.CircleLayoutAdapter;
import com.teltenia.kkwidget.freestyle.util.TemplateCircleLayout;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Bitmap, wallpaper-file and launch helpers shared by the launcher, the settings pages and the
 * free-style and photo-frame widgets.
 */
public class LauncherUtils {

    /** Style 0 is the circle layout (pattern 101), style 1 the template layout (pattern 102). */
    public static CircleLayout createWidgetHelper(Context context, int style) {
        // Any style other than 0 or 1 gives null, so callers must handle a missing helper.
        switch (style) {
            case 0:
                return new CircleLayoutAdapter(context);
            case 1:
                return new TemplateCircleLayout(context);
            default:
                return null;
        }
    }

    public static String getWallpaperDir() {
        // Both wallpaper folders hang off the launcher directory; the hidden one differs only by a
        // leading dot in its name.
        return LauncherFiles.getLauncherDir() + "/wallpaper";
    }

    public static String getHiddenWallpaperDir() {
        return LauncherFiles.getLauncherDir() + "/.wallpaper";
    }

    public static String getFallbackWallpaperDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/launcher_note9";
    }

    public static Bitmap decodeBitmap(String path) {
        // The existence check comes first; an OutOfMemoryError from a very large image is caught
        // and also turned into null.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Decodes with the largest power-of-two sample that keeps the image at least width x height. */
    public static Bitmap decodeScaledFile(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A width or height of 0 or less keeps sample 1, a full decode. Example: 3000x2000 for
        // 700x500 goes 1, 2, 4 (750x500) and stops there because 3000/8 = 375 < 700.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // Missing parent folders are made first so opening the stream does not fail on them.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed in finally, so a failing compress does not leave it open, and
            // an IOException still reaches the caller.
            out.close();
        }
    }

    /** Saves into the app's private files; returns the file name for openFileInput/deleteFile. */
    public static String saveBitmapPng(Context context, Bitmap bitmap) {
        String name = "rahmen_" + System.currentTimeMillis() + ".png";
        try {
            OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // An IOException from opening, writing or closing gives null; the name is returned
            // only after the stream was closed.
            return null;
        }
        return name;
    }

    /** Never the cached icon itself while that can be drawn on: badges are drawn on the result. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return bitmap;
        }
        // Each side is rounded and kept at least 1 pixel: width 10 at scale 0.04 rounds to 0 and
        // becomes 1.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its centred square lands on the output: 300x200 gives side 200 and
        // a shift of 50 pixels to the left.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** Crops away the fully transparent border; the source is recycled when a copy was made. */
    public static Bitmap trimBitmap(Bitmap bitmap, boolean recycleSource) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The bounds start inverted so the first opaque pixel sets all four; right stays -1 when
        // no pixel has any alpha.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alpha is the top byte; the unsigned shift keeps it between 0 and 255, and any
                // nonzero alpha counts as content.
                if ((pixels[y * w + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A fully transparent bitmap, or one whose content touches all four edges, comes back as
        // the same object and is never recycled.
        if (right < 0 || (left == 0 && top == 0 && right == w - 1 && bottom == h - 1)) {
            return bitmap;
        }
        // Example: opaque pixels spanning x 2..7 and y 3..8 give a 6x6 copy starting at (2,3).
        Bitmap trimmed = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        if (recycleSource && trimmed != bitmap) {
            bitmap.recycle();
        }
        return trimmed;
    }

    /** Box blur of the given radius, three passes; works in place when the bitmap is mutable. */
    public static Bitmap blurBitmap(Bitmap source, int radius, boolean canReuseInBitmap) {
        // With reuse off or an immutable source, a mutable ARGB_8888 copy is blurred and the
        // source is left untouched.
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        // Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so pix
        // holds the result after every pass.
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it: with
                // radius 2, position 0 averages 3 pixels, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    public static Drawable rotateDrawable(Resources res, Drawable drawable, int degrees) {
        // A drawable without an intrinsic size reports -1, which becomes 1 so the bitmap can still
        // be created.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with the matrix sizes the result to the rotated bounds, so 90 degrees turns
        // a w x h drawable into h x w.
        return new BitmapDrawable(res, Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true));
    }

    public static Drawable tintDrawable(Resources res, int color, Drawable drawable) {
        // mutate keeps the colour filter off other drawables that share this one's constant state;
        // the same drawable is changed in place and returned.
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /** The entry shown for a drawer slide-orientation value, or the value itself when unknown. */
    public static String getOrientationLabel(Context context, String value) {
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        String[] entries = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_entries);
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                return entries[i];
            }
        }
        return value;
    }

    /** Second try for a launch that failed: the package's own launch activity. */
    public static boolean handleLauncherIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        // An explicit component's package wins over the intent's package; with neither, there is
        // nothing to retry.
        String pkg = component != null ? component.getPackageName() : intent.getPackage();
        if (pkg == null) {
            return false;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            return false;
        }
        try {
            // NEW_TASK lets a context that is not an activity start the launch; any exception from
            // the start is reported as false.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLauncherForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting lists component names such as package/class; matching the package followed
        // by a slash accepts any listener component of this app.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
