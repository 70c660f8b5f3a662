/*
 * Describes the analog clock widget to the launcher: a fixed 2x2 size, preview and icon drawables,
 * a title, a layout, and a LauncherAppWidgetInfo configuration built once in the constructor.
 */
package com.teltenia.kkwidget.clock;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class ClockWidgetInfo implements WidgetProvider {
    LauncherAppWidgetInfo sizeInfo;

    public ClockWidgetInfo() {
        sizeInfo = new LauncherAppWidgetInfo(8090, 5);
        sizeInfo.spanX = 2;
        sizeInfo.spanY = 2;
        // The minimum spans here come from KkWidgetUtils.defaultSpan, while getMinSpanX and
        // getMinSpanY return 2; the getters never read sizeInfo, so keep both in step when
        // changing sizes.
        sizeInfo.minSpanX = KkWidgetUtils.defaultSpan.x;
        sizeInfo.minSpanY = KkWidgetUtils.defaultSpan.y;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 2;

    }

    @Override
    public int getPreviewResId() {
        return R.drawable.clock_preview;
    }

    @Override
    public String getTitle() {
        // Resolved through the application context on each call, so no activity is needed.
        return LauncherApplication.getAppContext().getResources().getString(R.string.kk_analog_clock_widget);
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getIcon() {
        return R.drawable.clock_preview;
    }

    @Override
    public LauncherAppWidgetInfo getConfig() {
        return sizeInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.default_widget_layout;
    }
}
