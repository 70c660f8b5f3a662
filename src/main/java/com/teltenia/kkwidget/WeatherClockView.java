/*
 * Hosts a LiuDigitalClock tinted with the weather widget color from LauncherPrefs. If creating,
 * coloring or adding the clock throws, the exception is printed and the view is left without a
 * child. clockView may then be null, or set but not added.
 */
package com.teltenia.kkwidget;

import android.content.Context;

import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.weather.widget.LiuDigitalClock;

public class WeatherClockView extends TouchFrameLayout {
	LiuDigitalClock clockView = null;
	
	public WeatherClockView(Context context) {
		super(context);
		int color = LauncherPrefs.getWeatherWidgetColorValue(getContext());
		try {
			clockView = new LiuDigitalClock(context,null,0);
			clockView.setClockColor(color);
			addView(clockView);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
