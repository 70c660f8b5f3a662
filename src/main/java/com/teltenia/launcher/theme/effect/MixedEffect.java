/*
 * Returns a new ARGB_8888 bitmap holding the source after four chained passes. A
 * brightness/contrast pass draws from the source, then hue/saturation, RGB balance and a second
 * brightness/contrast pass each read back the destination bitmap the canvas draws into. Null input
 * yields null.
 */
package com.teltenia.launcher.theme.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.theme.filter.impl.BrightnessContrastFilter;
import com.teltenia.launcher.theme.filter.impl.HueSaturationFilter;
import com.teltenia.launcher.theme.filter.impl.RgbBalanceFilter;

public class MixedEffect extends BitmapFilter {

	@Override
	public Bitmap apply(Bitmap src) {
		if (src == null) {
			return null;
		}

		final int width = src.getWidth();
		final int height = src.getHeight();
		final Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);

		BrightnessContrastFilter brightnessFilter;
		brightnessFilter = new BrightnessContrastFilter(33, 11);
		brightnessFilter.applyWithCanvas(canvas, src);
		HueSaturationFilter satFilter = new HueSaturationFilter(11, -23);
		satFilter.applyWithCanvas(canvas, dst);
		RgbBalanceFilter balanceFilter = new RgbBalanceFilter(-30, 0, 30);
		balanceFilter.applyWithCanvas(canvas, dst);
		// The first filter instance is reconfigured and reused for the final pass instead of
		// allocating another one.
		brightnessFilter.setBrightness(0);
		brightnessFilter.setContrast(15);
		brightnessFilter.applyWithCanvas(canvas, dst);
		System.gc();

		return dst;
	}

}
