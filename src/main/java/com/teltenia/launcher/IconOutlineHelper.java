/*
 * Builds the glowing outline of an icon in place. The icon's alpha mask is kept as a sharp core,
 * and an outward blur of that mask in another colour is drawn around it. A single instance is
 * shared, built from the application context, and its paints are reused on every call.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the glowing outline of a pressed or focused icon: the icon's shape, blurred, in the
 * outline colours, around a sharp core. shadowSize is the room the glow needs around the icon.
 */
class IconOutlineHelper {
    /**
     * This is created lazily inside the synchronized obtain and never reset, so the first
     * context's density applies for the life of the process.
     */
    private static IconOutlineHelper instance;
    final int shadowSize;
    private final float density;
    /**
     * The same Paint objects are reused on every call, so concurrent calls from two threads would
     * share and overwrite their mask filter and colour.
     */
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private IconOutlineHelper(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // The value is 8 dp rounded to pixels. At density 2.0 it is 16 px, and at density 1.5 it
        // is 12 px.
        shadowSize = Math.round(8 * density);
    }

    static synchronized IconOutlineHelper obtain(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the static instance
            // never holds on to an activity.
            instance = new IconOutlineHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the picture in bitmap (drawn through canvas) by its outline: a blur of thickness
     * dp in outerColor and the shape itself in innerColor.
     */
    void applyOutline(Bitmap bitmap, Canvas canvas, int innerColor, int outerColor, int thickness) {
        if (bitmap == null) {
            return;
        }
        // The mask is taken before eraseColor, because erasing first would leave only transparent
        // pixels to outline.
        Bitmap shape = bitmap.extractAlpha();
        // A BlurMaskFilter radius has to be positive, so thickness 0 still gives a 1 px blur. At
        // density 2, thickness 3 gives a 6 px radius. The OUTER style draws the blur only outside
        // the shape.
        blurPaint.setMaskFilter(new BlurMaskFilter(Math.max(1f, thickness * density), BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        // The glow extends past the mask, so offset comes back negative, such as -6 for a 6 px
        // blur. Drawing at that offset centres the glow on the shape, and anything beyond the
        // bitmap's edge is clipped.
        Bitmap glow = shape.extractAlpha(blurPaint, offset);

        // The canvas has to draw into this bitmap. Clearing it first means the outline replaces
        // the picture instead of being painted over it.
        bitmap.eraseColor(0);
        drawPaint.setColor(outerColor);
        canvas.drawBitmap(glow, offset[0], offset[1], drawPaint);
        drawPaint.setColor(innerColor);
        // The core is drawn after the glow, so the sharp shape sits on top of its halo.
        canvas.drawBitmap(shape, 0, 0, drawPaint);
        // Both temporary bitmaps are recycled at once to free their pixel memory, so they must not
        // be reused after this call.
        glow.recycle();
        shape.recycle();
    }
}
