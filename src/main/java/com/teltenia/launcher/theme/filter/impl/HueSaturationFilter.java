/*
 * Draws a bitmap through one color matrix that first rotates hue and then scales saturation. The
 * hue rotation is built by hand from the cosine and sine of the angle. The saturation change comes
 * from ColorMatrix.setSaturation, joined with postConcat so that it acts on the hue-shifted
 * colors. Both inputs are range-checked in the constructor, and a value of zero skips the matching
 * step.
 */
package com.teltenia.launcher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.theme.filter.base.ConfigurableFilter;

public class HueSaturationFilter extends BitmapFilter implements ConfigurableFilter {

	private int saturation = 1;
	private int hue = 0;

	public HueSaturationFilter(int hue, int saturation) {
		if (hue < -180 || hue > 180) {
			throw new IllegalArgumentException("Argument 'hue' must between -180 and 180!");
		}
		this.hue = hue;
		if (saturation < -100 || saturation > 100) {
			throw new IllegalArgumentException("Argument 'sat' must be or larger than 0!");
		}
		this.saturation = saturation;
	}

	public Bitmap applyWithCanvas(Canvas pCanvas, Bitmap pBitmap) {
		if (pBitmap == null) {
			return null;
		}
		Bitmap result = pBitmap;
		if (pCanvas == null) {
			result = Bitmap.createBitmap(pBitmap.getWidth(),
					pBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			pCanvas = new Canvas(result);
		}
		// create identity matrix
		float array[] = new float[20];
		for (int i = array.length - 1; i > 0; i--)
			array[i] = 0f;
		array[18] = array[12] = array[6] = array[0] = 1f;

		if (hue != 0) {
			// Converts degrees to radians. For example, hue 180 gives cos -1 and sin about 0, so
			// array[0] becomes -0.787 + 0.213 = -0.574.
			float angle = hue * ((float) Math.PI) / 180;
			float A3 = (float) Math.cos(angle);
			float B3 = (float) Math.sin(angle);
			// At angle 0 (cos 1, sin 0) these rows reduce to identity. For any angle the three
			// coefficients of each row sum to 1, so gray pixels keep their value.
			array[0] = A3 * 0.787f + 0.213f + B3 * (-0.213f);
			array[1] = A3 * (-0.715f) + 0.715f + B3 * (-0.715f);
			array[2] = A3 * (-0.072f) + 0.072f + B3 * 0.928f;
			array[3] = 0f;
			array[4] = 0f;
			array[5] = A3 * (-0.213f) + 0.213f + B3 * 0.143f;
			array[6] = A3 * 0.285f + 0.715f + B3 * 0.140f;
			array[7] = A3 * (-0.072f) + 0.072f + B3 * (-0.283f);
			array[8] = 0f;
			array[9] = 0f;
			array[10] = A3 * (-0.213f) + 0.213f + B3 * (-0.787f);
			array[11] = A3 * (-0.715f) + 0.715f + B3 * 0.715f;
			array[12] = A3 * 0.928f + 0.072f + B3 * 0.072f;
			array[13] = 0f;
			array[14] = 0f;
			array[15] = 0f;
			array[16] = 0f;
			array[17] = 0f;
			array[18] = 1f;
			array[19] = 0f;
		}
		ColorMatrix cm = new ColorMatrix(array);
		if (saturation != 0) {
			ColorMatrix satM = new ColorMatrix();
			// set strong saturation
			int adjustSaturation = saturation;
			// Only positive saturation is tripled. For example, 50 becomes setSaturation(2.5),
			// while -100 becomes setSaturation(0), which gives a grayscale image.
			if (saturation > 0) {
				adjustSaturation *= 3;
			}
			satM.setSaturation((adjustSaturation / 100f) + 1f);
			cm.postConcat(satM);
		}
		ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
		Paint currentPaint = new Paint();
		currentPaint.setColorFilter(cmf);
		pCanvas.drawBitmap(pBitmap, 0, 0, currentPaint);
		return result;
	}

	@Override
	public Bitmap apply(Bitmap pBitmap) {
		return applyWithCanvas(null, pBitmap);
	}
}
