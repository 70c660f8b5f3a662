/*
 * Produces a recoloured copy of a bitmap by running three filters in order on one new ARGB_8888
 * canvas. The hue/saturation pass reads the source, then RGB balance and brightness/contrast each
 * read back the canvas's own bitmap, so every stage works on the previous stage's output. A null
 * source returns null.
 */
package com.teltenia.launcher.theme.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.teltenia.launcher.theme.filter.impl.BrightnessContrastFilter;
import com.teltenia.launcher.theme.filter.impl.HueSaturationFilter;
import com.teltenia.launcher.theme.filter.impl.RgbBalanceFilter;

public class ColorEffect extends RgbBalanceFilter {

    @Override
    public Bitmap apply(Bitmap src) {
        if (src == null) {
            return null;
        }

        final int width = src.getWidth();
        final int height = src.getHeight();
        final Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        new HueSaturationFilter(0, -40).applyWithCanvas(canvas, src);
        new RgbBalanceFilter(40, 0, -40).applyWithCanvas(canvas, dst);
        new BrightnessContrastFilter(12, -6).applyWithCanvas(canvas, dst);

        System.gc();

        return dst;
    }
}
