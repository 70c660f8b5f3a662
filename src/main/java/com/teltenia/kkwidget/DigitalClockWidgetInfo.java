/*
 * Describes the digital clock widget to the launcher's widget provider interface: layout, preview
 * and icon drawables, a localized title, span limits, and a LauncherAppWidgetInfo. That info
 * object is built with 8093 and 5 and sized at 4 by 1 cells with KkWidgetUtils.digitalClockSpan
 * dimensions.
 */
package com.teltenia.kkwidget;

import android.content.Context;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class DigitalClockWidgetInfo implements WidgetProvider{
	
	/**
	 * Created once per provider and returned as the same instance by getLauncherInfo.
	 */
	LauncherAppWidgetInfo widgetInfo = new LauncherAppWidgetInfo(8093, 5);
    public DigitalClockWidgetInfo(){
            widgetInfo.spanX = 4;
            widgetInfo.spanY = 1;
            widgetInfo.width = KkWidgetUtils.digitalClockSpan.x;
            widgetInfo.height = KkWidgetUtils.digitalClockSpan.y;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getPreviewResId() {
        return R.drawable.widget_preview_digitalclock;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_digitalclock;
    }

    @Override
    public String getTitle() {
        // The title is resolved from the application context on each call.
        Context context = LauncherApplication.getAppContext();
        return context.getResources().getString(R.string.kk_digital_clock);
    }

    @Override
    public int getMinSpanX() {
        return 3;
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
