/*
 * Builds an effect copy of a bitmap in one new ARGB_8888 bitmap: a hue/saturation pass from the
 * source, then this object's own channel mix, then brightness/contrast. The channel mix lives in
 * inherited state, so each call to apply or applyWithCanvas rewrites it with the same values for
 * all three channels.
 */
package com.teltenia.launcher.theme.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.teltenia.launcher.theme.filter.impl.BrightnessContrastFilter;
import com.teltenia.launcher.theme.filter.impl.ChannelMixFilter;
import com.teltenia.launcher.theme.filter.impl.HueSaturationFilter;

public class OverlayEffect extends ChannelMixFilter {

    @Override
    public Bitmap apply(Bitmap src) {
        if (src == null) {
            return null;
        }

        final int width = src.getWidth();
        final int height = src.getHeight();
        final Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        new HueSaturationFilter(0, -30).applyWithCanvas(canvas, src);
        setRedChannel(30, 59, 9, 0);
        setGreenChannel(30, 59, 9, 0);
        setBlueChannel(30, 59, 9, 0);
        // Calling super goes straight to ChannelMixFilter and skips this class's override, whose
        // only extra step would set the same channels again.
        super.applyWithCanvas(canvas, dst);
        new BrightnessContrastFilter(12, -10).applyWithCanvas(canvas, dst);

        System.gc();

        return dst;
    }

    @Override
    public Bitmap applyWithCanvas(Canvas canvas, Bitmap src) {
        setRedChannel(30, 59, 9, 0);
        setGreenChannel(30, 59, 9, 0);
        setBlueChannel(30, 59, 9, 0);

        return super.applyWithCanvas(canvas, src);
    }
}
