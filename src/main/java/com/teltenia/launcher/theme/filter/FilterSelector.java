/*
 * Picks one theme bitmap effect at construction from the integer stored under the
 * "pref_color_theme_filter" preference, and hands that effect out through getFilter.
 */
package com.teltenia.launcher.theme.filter;

import android.content.Context;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.theme.effect.ColorEffect;
import com.teltenia.launcher.theme.effect.MixedEffect;
import com.teltenia.launcher.theme.effect.OverlayEffect;
import com.teltenia.launcher.theme.filter.base.BitmapFilter;

public class FilterSelector {

	private BitmapFilter filter = null;
	public FilterSelector(Context context) {
		int method = CommonUtils.getIntPref(context, "pref_color_theme_filter", "0");
		switch (method){
			case 1:{
				filter = new OverlayEffect();
				break;
			}
			case 2:{
				filter = new MixedEffect();
				break;
			}
			case 3:{
				filter = new ColorEffect();
				break;
			}
			// Zero, and any value other than 1 to 3, leaves filter null, so callers of getFilter
			// must handle a null result.
			default: {
				break;
			}
		}
	}

	public BitmapFilter getFilter() {
		return filter;
	}
}
