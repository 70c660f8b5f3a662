/*
 * Shows an image or a drawable resource in a full-screen CropView and turns the framed viewport
 * into the system wallpaper. onCreate locks portrait unless rotation is allowed, then either
 * builds the view at once or first asks for the image-read permission. init() must run before any
 * setWallpaper call, since cropView is created there. Loading a uri or a resource builds a tile
 * source with its EXIF rotation and clears the crop offset. cropAndSetWallpaper later reads the
 * viewport, applies the offset and hands the cut to a background task sized to the real screen.
 */
package com.teltenia.launcher;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.photos.views.TileSource;
import com.teltenia.launcher.coom.R;

import java.io.IOException;
import java.io.InputStream;

import app.photos.tiles.RegionTileSource;

/**
 * Shows an image in a CropView and sets the part the user framed as the wallpaper. Reading images
 * needs the storage permission (request code 6); init() runs once it is held.
 */
public class WallpaperCropActivity extends Activity {
    static final int PERMISSION_REQUEST_CODE = 6;
    protected CropView cropView;
    private int cropOffsetX;
    private int cropOffsetY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource flag decides; without it the activity stays portrait whatever the device
        // does.
        if (!isRotationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (hasPermission()) {
            init();
        } else {
            // Until the permission is held, the view is not built and cropView stays null.
            requestPermissions(new String[] { storagePermission() }, PERMISSION_REQUEST_CODE);
        }
    }

    /** Crops the image the intent names. */
    protected void init() {
        cropView = new CropView(this);
        setContentView(cropView);
        if (getIntent().getData() != null) {
            // With no data uri the crop view is left empty.
            setWallpaperUri(getIntent().getData(), null, true);
        }
    }

    /**
     * From API 33, image reads need READ_MEDIA_IMAGES; older releases use READ_EXTERNAL_STORAGE.
     */
    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public boolean hasPermission() {
        return checkSelfPermission(storagePermission()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRotationAllowed() {
        return getResources().getBoolean(R.bool.allow_rotation);
    }

    /** Shows uri in the crop view; onLoaded runs once it is shown. */
    public void setWallpaperUri(Uri uri, Runnable onLoaded, boolean touchEnabled) {
        setCropSource(new RegionTileSource(this, uri, 1024, getImageRotation(this, uri)), onLoaded, touchEnabled);
    }

    /** Shows the drawable resId of res in the crop view. */
    public void setWallpaperResource(Resources res, int resId, Runnable onLoaded, boolean touchEnabled) {
        setCropSource(new RegionTileSource(res, this, resId, 1024, getResourceRotation(res, resId)), onLoaded, touchEnabled);
    }

    private void setCropSource(TileSource source, Runnable onLoaded, boolean touchEnabled) {
        cropView.setInteractive(touchEnabled);
        cropView.setTileSource(source, onLoaded);
        // Cleared with each new source, so an offset set for the previous image never shifts the
        // next one's cut.
        cropOffsetX = 0;
        cropOffsetY = 0;
    }

    /** Shifts the framed part by x, y image pixels when it is cut. */
    public void setCropOffset(int x, int y) {
        cropOffsetX = x;
        cropOffsetY = y;
    }

    /** Asks for a wallpaper of x by y pixels. */
    public void setWallpaperPoint(int x, int y) {
        WallpaperManager.getInstance(this).suggestDesiredDimensions(x, y);
    }

    /**
     * Sets the framed part of the image (uri, or resId of res when uri is null) as the wallpaper,
     * at the screen's size, in the background, then finishes.
     */
    void cropAndSetWallpaper(Uri uri, Resources res, int resId) {
        RectF crop = cropView.getViewportRect();
        // Moves the whole rect by the offset without changing its size.
        crop.offset(cropOffsetX, cropOffsetY);
        Point screen = new Point();
        // getRealSize includes the system bars, so the size covers the whole physical display.
        getWindowManager().getDefaultDisplay().getRealSize(screen);
        // Example: a 540 x 960 viewport on a 1080 x 1920 screen gives max(2, 2) = 2; a 1000 x 960
        // viewport gives max(1.08, 2) = 2, so both sides still cover the screen.
        float scale = computeScale((int) crop.width(), (int) crop.height(), screen.x, screen.y, false);
        int rotation = cropView.getImageRotation();
        // A non-null uri wins; otherwise res and resId name the image, as the resource overload
        // loads it.
        BitmapTask task = uri != null
                ? new BitmapTask(this, uri, crop, rotation, screen.x, screen.y, true, false, null)
                : new BitmapTask(this, res, resId, crop, rotation, screen.x, screen.y, true, false, null);
        // Set before execute, so the background work sees the scale.
        task.scale = scale;
        new CropAndSetTask(this, task).execute();
    }

    /**
     * The scale at which a srcWidth x srcHeight image covers dstWidth x dstHeight. A left-aligned
     * image is cut from its left edge, so the scale is the same.
     */
    static float computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean leftAligned) {
        // An empty or negative crop size falls back to 1 instead of dividing by zero.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return 1f;
        }
        // The larger ratio makes the scaled crop cover the screen on both axes, with one side
        // possibly spilling over.
        return Math.max(dstWidth / (float) srcWidth, dstHeight / (float) srcHeight);
    }

    static int getImageRotation(Context context, Uri uri) {
        // try-with-resources closes the stream on every path, including when the EXIF read throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A provider that returns no stream gives rotation 0.
            return in == null ? 0 : exifRotation(in);
        } catch (IOException | RuntimeException e) {
            // Read and parse failures are logged and treated as an unrotated image, so the crop
            // still goes ahead.
            Log.w("Launcher.WallpaperCropActivity", "Cannot read the rotation of " + uri, e);
            return 0;
        }
    }

    static int getResourceRotation(Resources res, int resId) {
        // Same as for uris, but failures here are not logged.
        try (InputStream in = res.openRawResource(resId)) {
            return exifRotation(in);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static int exifRotation(InputStream in) throws IOException {
        // Only the three pure rotations map to degrees; normal, flipped and transposed
        // orientations all give 0.
        switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
