/*
 * Builds a 4x5 Android color matrix from a brightness and a contrast setting and draws the bitmap
 * through it. Contrast scales the red, green and blue rows around the midpoint 63.5, and
 * brightness is added to the constant offsets of the same rows, so alpha passes through unchanged.
 * The constructor and setters check the ranges. apply draws into a new ARGB_8888 bitmap, while
 * applyWithCanvas given a canvas draws onto that canvas instead.
 */
package com.teltenia.launcher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.theme.filter.base.ConfigurableFilter;

public class BrightnessContrastFilter extends BitmapFilter implements ConfigurableFilter {

	private static final float[] CONTRAST_TABLE = { 0.00F, 0.01F, 0.02F, 0.04F,
			0.05F, 0.06F, 0.07F, 0.08F, 0.10F, 0.11F, 0.12F, 0.14F, 0.15F,
			0.16F, 0.17F, 0.18F, 0.20F, 0.21F, 0.22F, 0.24F, 0.25F, 0.27F,
			0.28F, 0.30F, 0.32F, 0.34F, 0.36F, 0.38F, 0.40F, 0.42F, 0.44F,
			0.46F, 0.48F, 0.50F, 0.53F, 0.56F, 0.59F, 0.62F, 0.65F, 0.68F,
			0.71F, 0.74F, 0.77F, 0.80F, 0.83F, 0.86F, 0.89F, 0.92F, 0.95F,
			0.98F, 1.00F, 1.06F, 1.12F, 1.18F, 1.24F, 1.30F, 1.36F, 1.42F,
			1.48F, 1.54F, 1.60F, 1.66F, 1.72F, 1.78F, 1.84F, 1.90F, 1.96F,
			2.00F, 2.12F, 2.25F, 2.37F, 2.50F, 2.62F, 2.75F, 2.87F, 3.00F,
			3.20F, 3.40F, 3.60F, 3.80F, 4.00F, 4.30F, 4.70F, 4.90F, 5.00F,
			5.50F, 6.00F, 6.50F, 6.80F, 7.00F, 7.30F, 7.50F, 7.80F, 8.00F,
			8.40F, 8.70F, 9.00F, 9.40F, 9.60F, 9.80F, 10.00F };
	private int brightness = 0;
	private int contrast = 0;

	/**
	 * Apply brightness and contrast filter
	 */
	public Bitmap applyWithCanvas(Canvas pCanvas, Bitmap pBitmap) {
		if (pBitmap == null) {
			return null;
		}
		// When the caller passes a canvas, the drawing lands on that canvas and the input bitmap
		// itself is returned.
		Bitmap result = pBitmap;
		if (pCanvas == null) {
			result = Bitmap.createBitmap(pBitmap.getWidth(),
					pBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			pCanvas = new Canvas(result);
		}
		Paint currentPaint = new Paint();
		// create identity matrix
		float array[] = new float[20];
		for (int i = array.length - 1; i > 0; i--)
			array[i] = 0f;
		array[18] = array[12] = array[6] = array[0] = 1f;
		if (contrast != 0) { // just calculate when user change the contrast
			// value
			float value = 0;
			// Negative contrast maps straight to value = contrast / 100, so -50 gives -0.5.
			// Positive contrast is looked up in CONTRAST_TABLE by index.
			if (contrast < 0) {
				value = contrast / 100f;
			} else {
				float alpha = contrast % 1;
				if (alpha == 0) {
					value = CONTRAST_TABLE[contrast];
				} else {
					value = (1 - alpha) * CONTRAST_TABLE[contrast << 0]
							+ alpha * CONTRAST_TABLE[(contrast << 0) + 1];
				}
			}
			// Turns value into a scale of value + 1. For example, -0.5 becomes 0.5, and -100
			// becomes 0, which gives flat gray.
			value = (value * 127 + 127) / 127;
			array[0] = array[6] = array[12] = value;
			// The offset keeps 63.5 fixed. Scale 0.5 gives offset 31.75, so a channel at 63.5
			// stays 63.5 and a channel at 0 maps to 31.75.
			array[4] = array[9] = array[14] = (-0.5f * 127 * value + 0.5f * 127);
		}
		if (brightness != 0) { // Just change matrix value when user change the
								// brightness value
			float value = brightness;
			// Brightness shifts red, green and blue by the same amount after contrast scaling. For
			// example, 20 adds 20 to each offset, and the alpha row's offset stays 0.
			array[4] += value;
			array[9] += value;
			array[14] += value;
		}
		ColorMatrix cm = new ColorMatrix(array);
		currentPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		pCanvas.drawBitmap(pBitmap, 0, 0, currentPaint);
		return result;
	}

	/**
	 * Constructeur : @param bri : -255; 255; @param con : -100; 100.
	 */
	public BrightnessContrastFilter(int bri, int con) {
		setBrightness(bri);
		setContrast(con);
	}

	public Bitmap apply(Bitmap pBitmap) {
		return applyWithCanvas(null, pBitmap);
	}

	/**
	 * Set the brightness value @param bri : -255; 255.
	 */
	public void setBrightness(int bri) {
		if (bri < -255 || bri > 255) {
			throw new IllegalArgumentException("Argement 'bri' must between -255 and 255");
		}
		brightness = bri;
	}

	/**
	 * Set the contrast value @param con : -100; 100.
	 */
	public void setContrast(int con) {
		if (con < -100 || con > 100) {
			throw new IllegalArgumentException("Argement 'con' must between -100 and 100");
		}
		contrast = con;
	}

}
