/*
 * Draws an icon into a shared 64x64 bitmap and counts the pixels whose alpha is above 40, tracking
 * their bounding box. From that count it derives a square-like flag and a scale. getScale and
 * getShapeInfo both run measure. They are synchronized because the bitmap, canvas and pixel buffer
 * are reused on every call. Each measure also overwrites iconScale, a static that all callers
 * share.
 */
package com.teltenia.launcher.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Measures how much of its square an icon covers, to scale icons of different shapes to the same
 * visual size. An icon whose opaque part fills its bounds is square-like.
 */
public class IconNormalizer {
    private static final int SIZE = 64;
    private static final int MIN_ALPHA = 40;
    // Largest share of the square a circular icon may cover before it is scaled down
    private static final float MAX_CIRCLE_AREA_FACTOR = 380f / 576f;
    private static final float MAX_SQUARE_AREA_FACTOR = 375f / 576f;
    private static final float SQUARE_FILL = 0.9f;
    private static IconNormalizer instance;

    /**
     * The scale of the icon measured last.
     */
    public static float iconScale = 1f;

    /**
     * Reused by every measure and erased at its start, so one instance serves all icons.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);
    private final int[] pixels = new int[SIZE * SIZE];

    public static synchronized IconNormalizer getInstance(Context context) {
        if (instance == null) {
            instance = new IconNormalizer();
        }
        return instance;
    }

    /**
     * The scale that brings the icon's opaque area to the common size; outBounds, when given,
     * gets the opaque part's bounds as fractions of the icon.
     */
    public synchronized float getScale(Drawable icon, RectF outBounds, Path path, boolean[] outMaskShape) {
        float[] info = measure(icon, outBounds);
        if (outMaskShape != null && outMaskShape.length > 0) {
            outMaskShape[0] = info[0] > 0f;
        }
        return info[1];
    }

    /**
     * {1 when square-like else 0, scale}.
     */
    public synchronized float[] getShapeInfo(Drawable icon) {
        return measure(icon, null);
    }

    private float[] measure(Drawable icon, RectF outBounds) {
        bitmap.eraseColor(0);
        icon.setBounds(0, 0, SIZE, SIZE);
        icon.draw(canvas);
        // pixels holds ARGB ints row by row; shifting right by 24 with >>> leaves the alpha byte.
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        int left = SIZE;
        int top = SIZE;
        int right = -1;
        int bottom = -1;
        int opaque = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                if ((pixels[y * SIZE + x] >>> 24) > MIN_ALPHA) {
                    opaque++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // A fully transparent icon keeps its size and counts as not square-like.
        if (opaque == 0) {
            iconScale = 1f;
            return new float[] {0f, 1f};
        }
        if (outBounds != null) {
            // Right and bottom are stored as insets from the far edges. For example, left 8 and
            // right 55 give 0.125 on both sides, since 1 - 56/64 = 0.125.
            outBounds.set((float) left / SIZE, (float) top / SIZE, 1 - (float) (right + 1) / SIZE,
                    1 - (float) (bottom + 1) / SIZE);
        }
        int boundsArea = (right - left + 1) * (bottom - top + 1);
        // The bounding box must be at least 90% covered. A full 64x64 square covers 4096 of 4096
        // pixels. A full circle covers only about 3217, which is below the threshold of 3686.
        boolean square = opaque >= boundsArea * SQUARE_FILL;
        float area = (float) opaque / (SIZE * SIZE);
        float limit = square ? MAX_SQUARE_AREA_FACTOR : MAX_CIRCLE_AREA_FACTOR;
        // The square root turns an area ratio into a side length. A full square has area 1 and
        // limit 375/576 ≈ 0.651, so its scale is ≈ 0.807. A full circle has area ≈ 0.785 and limit
        // 380/576 ≈ 0.660, so its scale is ≈ 0.917.
        float scale = area > limit ? (float) Math.sqrt(limit / area) : 1f;
        iconScale = scale;
        return new float[] {square ? 1f : 0f, scale};
    }
}
