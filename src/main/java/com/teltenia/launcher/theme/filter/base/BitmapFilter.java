package com.teltenia.launcher.theme.filter.base;

import android.graphics.Bitmap;

/*
 * BitmapFilter a basic class for image filter
 */
public abstract class BitmapFilter {
	
	/**
	 * Implementations here return null for a null bitmap, otherwise a new bitmap.
	 */
	public abstract Bitmap apply(Bitmap bitmap);
	
}
