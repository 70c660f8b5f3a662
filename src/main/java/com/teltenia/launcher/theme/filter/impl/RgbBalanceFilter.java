/*
 * Turns three percentages in the range -100 to 100 into a diagonal channel-mix matrix and lets
 * ChannelMixFilter draw with it.
 */
package com.teltenia.launcher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RgbBalanceFilter extends ChannelMixFilter {

	private int red = 0;
	private int green = 0;
	private int blue = 0;

	public RgbBalanceFilter(int red, int green, int blue) {
		if (red < -100 || red > 100) {
			throw new IllegalArgumentException("Argument 'red' must between -100 and 100!");
		}
		this.red = red;
		if (green < -100 || green > 100) {
			throw new IllegalArgumentException("Argument 'green' must between -100 and 100!");
		}
		this.green = green;
		if (blue < -100 || blue > 100) {
			throw new IllegalArgumentException("Argument 'blue' must between -100 and 100!");
		}
		this.blue = blue;
	}

	public RgbBalanceFilter() {
		super();
	}

	@Override
	public Bitmap applyWithCanvas(Canvas pCanvas, Bitmap pBitmap) {
		// The rows are rebuilt on every call because the parent discards its matrix after drawing.
		// Integer halving gives, for example, red -100 → 50% and red 35 → 117%.
		this.setRedChannel(100 + (red / 2), 0, 0, 0);
		this.setGreenChannel(0, 100 + (green / 2), 0, 0);
		this.setBlueChannel(0, 0, 100 + (blue / 2), 0);
		return super.applyWithCanvas(pCanvas, pBitmap);
	}
}
