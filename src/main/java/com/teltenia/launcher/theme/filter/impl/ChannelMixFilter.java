/*
 * Draws a bitmap through a color matrix whose red, green and blue rows are set from percentage
 * coefficients. Each setter fills one row, recreating an identity matrix first if none exists.
 * applyWithCanvas draws with the matrix and then discards it, so each apply needs fresh setter
 * calls beforehand; otherwise the next draw copies the bitmap unfiltered.
 */
package com.teltenia.launcher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.teltenia.launcher.theme.filter.base.BitmapFilter;
import com.teltenia.launcher.theme.filter.base.ConfigurableFilter;

public class ChannelMixFilter extends BitmapFilter implements ConfigurableFilter {
	private float[] matrix = null;

	public ChannelMixFilter() {
		matrix = createIdentityMatrix();
	}

	private void setMatrixRow(int row, int r, int g, int b, int a, int offset) {
		if (matrix == null) {
			matrix = createIdentityMatrix();
		}
		// Each matrix row holds five floats: the red, green, blue and alpha coefficients, then a
		// constant offset. Coefficients are percents, so 150 becomes 1.5.
		row *= 5;
		matrix[row + 0] = ((float) r) / 100;
		matrix[row + 1] = ((float) g) / 100;
		matrix[row + 2] = ((float) b) / 100;
		matrix[row + 3] = ((float) a) / 100;
		matrix[row + 4] = offset;
	}

	private float[] createIdentityMatrix() {
		float array[] = new float[20];
		for (int i = array.length - 1; i > 0; i--)
			array[i] = 0f;
		array[18] = array[12] = array[6] = array[0] = 1f;
		return array;
	}

	public Bitmap apply(Bitmap pBitmap) {
		return applyWithCanvas(null, pBitmap);
	}

	public Bitmap applyWithCanvas(Canvas pCanvas, Bitmap pBitmap) {
		if (pBitmap == null) {
			return null;
		}
		Bitmap result = pBitmap;
		if (pCanvas == null) {
			result = Bitmap.createBitmap(pBitmap.getWidth(), pBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			pCanvas = new Canvas(result);
		}
		Paint currentPaint = new Paint();
		if (matrix != null) {
			ColorMatrix cm = new ColorMatrix(matrix);
			currentPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		}
		pCanvas.drawBitmap(pBitmap, 0, 0, currentPaint);
		matrix = null;
		return result;
	}

	/**
	 * The fourth argument goes into the row's offset column, and the row's alpha coefficient is
	 * always set to 0.
	 */
	public void setRedChannel(int r, int g, int b, int a) {
		setMatrixRow(0, r, g, b, 0, a);
	}

	public void setGreenChannel(int r, int g, int b, int a) {
		setMatrixRow(1, r, g, b, 0, a);
	}

	public void setBlueChannel(int r, int g, int b, int a) {
		setMatrixRow(2, r, g, b, 0, a);
	}
}
