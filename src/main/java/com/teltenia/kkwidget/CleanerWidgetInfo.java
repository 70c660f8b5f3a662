/*
 * Describes the cleaner widget to the launcher's widget provider interface: layout, preview and
 * icon drawables, a localized title, span limits, and a LauncherAppWidgetInfo. That info object is
 * built with 8080 and 5 and sized at 4 by 1 cells with the default span dimensions.
 */
package com.teltenia.kkwidget;

import android.content.Context;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class CleanerWidgetInfo implements WidgetProvider {
	
	   /**
	    * Created once per provider; getLauncherInfo returns this same instance, so changes made by
	    * callers persist.
	    */
	   LauncherAppWidgetInfo widgetInfo = new LauncherAppWidgetInfo(8080, 5);
	    public CleanerWidgetInfo(){
	            widgetInfo.spanX = 4;
	            widgetInfo.spanY = 1;
	            // Pixel size is taken from KkWidgetUtils.defaultSpan when the provider is
	            // constructed.
	            widgetInfo.width = KkWidgetUtils.defaultSpan.x;
	            widgetInfo.height = KkWidgetUtils.defaultSpan.y;
	    }

    @Override
    public int getLayoutResId() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getPreviewResId() {
        return R.drawable.widget_preview_cleaner;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_cleaner;
    }

    @Override
    public String getTitle() {
        // The title is looked up from the application context on each call.
        Context context = LauncherApplication.getAppContext();
        return context.getResources().getString(R.string.cleaner_widget);
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getMaxSpanX() {
        return 3;
    }

    @Override
    public int getMaxSpanY() {
        return 1;
    }

    @Override
    public int getDefaultSpanX() {
        return 4;
    }
    @Override
    public LauncherAppWidgetInfo getLauncherInfo(){
    	return widgetInfo;
    }
}
