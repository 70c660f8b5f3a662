/*
 * Drawable that stretches a bitmap to its bounds with one shared-settings Paint. Intrinsic and
 * minimum sizes come from the bitmap, from a divisor of it, or from explicit values. setBrightness
 * chooses one of three filters: a cached white SRC_ATOP overlay, a grayscale matrix combined with
 * brightness, or no filter. The brightness and grayscale matrices are static, so every instance
 * shares them and they are rewritten by each grayscale brightness change.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class FastBitmapDrawable extends Drawable {
    /**
     * Shared scratch matrix. It is overwritten on every grayscale brightness change by any
     * instance.
     */
    private static final ColorMatrix brightnessMatrix;
    /**
     * Cache of white overlay filters keyed by brightness value, shared by all instances.
     */
    private static final SparseArray colorFilterCache;
    public static boolean showDebugBackground;
    private int alpha;
    private int brightness;
    private Bitmap bitmap;
    private boolean grayscale;
    private int height;
    private final Paint paint;
    private int width;
    /**
     * Built once, on the first grayscale brightness change, and reused afterwards.
     */
    private static ColorMatrix grayscaleMatrix;

    static {
        new StaticInitHelper();
        brightnessMatrix = new ColorMatrix();
        colorFilterCache = new SparseArray();
    }

    public FastBitmapDrawable(Bitmap b) {
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which turns on bilinear filtering when the bitmap is
        // scaled.
        paint = new Paint(2);
        brightness = 0;
        grayscale = false;
        alpha = 255;
        bitmap = b;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }
    }

    /**
     * No bitmap is set. The alpha field keeps its default of 0, so getAlpha reports 0 while the
     * paint's own alpha is left unchanged.
     */
    public FastBitmapDrawable(int width, int height) {
        paint = new Paint(2);
        brightness = 0;
        grayscale = false;
        this.width = width;
        this.height = height;
    }

    /**
     * Intrinsic size is the bitmap size divided by i using integer division. Example: a 192x192
     * bitmap with i = 2 reports 96x96. i must not be 0.
     */
    public FastBitmapDrawable(Bitmap b, int i) {
        paint = new Paint(2);
        brightness = 0;
        grayscale = false;
        alpha = 255;
        bitmap = b;
        if (bitmap != null) {
            width = bitmap.getWidth() / i;
            height = bitmap.getHeight() / i;
        } else {
            width = 0;
            height = 0;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();

        try {
            if (showDebugBackground) {
                int color = paint.getColor();
                // Debug mode paints a translucent black rectangle under the bitmap and then
                // restores the paint's previous color.
                paint.setColor(0x55000000);
                canvas.drawRect(rect, paint);
                paint.setColor(color);
            }
            // A null source rect draws the whole bitmap scaled into the bounds. Any exception
            // thrown while drawing is swallowed, and nothing further is drawn for that frame.
            canvas.drawBitmap(this.bitmap, null, rect, paint);
        }catch (Exception e){

        }
    }

    public int getAlpha() {
        return alpha;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getIntrinsicHeight() {
        return height;
    }

    public int getIntrinsicWidth() {
        return width;
    }

    public int getMinimumHeight() {
        return height;
    }

    public int getMinimumWidth() {
        return width;
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    public void setAlpha(int i) {
        alpha = i;
        paint.setAlpha(i);
    }

    public void setBrightness(int i) {
        // Setting the same value again does nothing, not even an invalidate.
        if(brightness != i) {
            brightness = i;
            if(grayscale) {
                if(grayscaleMatrix == null) {
                    grayscaleMatrix = new ColorMatrix();
                    grayscaleMatrix.setSaturation(0.0F);
                    // Fixed per-channel scale with a 130 offset on red, green and blue. It is
                    // applied before the desaturation.
                    brightnessMatrix.set( new float[]{0.49019608F, 0.0F, 0.0F, 0.0F, 130F, 0.0F, 0.49019608F, 0.0F, 0.0F, 130F, 0.0F, 0.0F, 0.49019608F, 0.0F, 130F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                    grayscaleMatrix.preConcat(brightnessMatrix);
                }
                if(brightness == 0) {
                    paint.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
                } else {
                    // Example: brightness 51 gives f2 = 1 - 51/255 = 0.8, so each color channel is
                    // multiplied by 0.8 and raised by 51, and the result is then desaturated.
                    // getArray returns the matrix's own array, so writing to af changes
                    // brightnessMatrix.
                    float f2 = 1.0F - (float) brightness / 255F;
                    ColorMatrix colormatrix1 = brightnessMatrix;
                    colormatrix1.setScale(f2, f2, f2, 1.0F);
                    float af[] = colormatrix1.getArray();
                    af[4] = brightness;
                    af[9] = brightness;
                    af[14] = brightness;
                    brightnessMatrix.postConcat(grayscaleMatrix);
                    paint.setColorFilter(new ColorMatrixColorFilter(brightnessMatrix));
                }
            } else if(brightness != 0){
                ColorFilter filter;
                if((filter = (ColorFilter)colorFilterCache.get(brightness)) == null) {
                    // Example: brightness 128 overlays white with alpha 128 on the bitmap's opaque
                    // pixels. One filter is cached per brightness value.
                    filter = new PorterDuffColorFilter(Color.argb(brightness, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                    colorFilterCache.put(brightness, filter);
                }

                paint.setColorFilter(filter);
            } else {
                paint.setColorFilter(null);
            }
            this.invalidateSelf();
        }
    }

    public void setColorFilter(ColorFilter colorfilter) {
        // Replaces any filter that setBrightness installed. The stored brightness is not changed,
        // so a later call with that same value is skipped.
        paint.setColorFilter(colorfilter);
    }

    public void setFilterBitmap(boolean value) {
        paint.setFilterBitmap(value);
    }
}
