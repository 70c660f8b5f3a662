/*
 * Describes the frame widget to the launcher's widget list: its title, preview, layout and spans.
 * The default and current size is 4 by 3 cells.
 */
package com.teltenia.kkwidget.rahmen;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class RahmenWidgetInfo implements WidgetProvider {
    LauncherAppWidgetInfo spec;

    public RahmenWidgetInfo(){
        // The spec's minimum spans come from KkWidgetUtils.defaultSpan, while getMinSpanX and
        // getMinSpanY report 1 on their own.
        spec = new LauncherAppWidgetInfo(8087, 5);
        spec.spanX = 4;
        spec.spanY = 3;
        spec.minSpanX = KkWidgetUtils.defaultSpan.x;
        spec.minSpanY = KkWidgetUtils.defaultSpan.y;
    }

    @Override
    public int getMinSpanX() {
        return 1;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_photo_frame;
    }

    @Override
    public String getTitle() {
        // Reads the title through the application context, so it needs no context from the caller.
        return LauncherApplication.getAppContext().getResources().getString(R.string.frame_widget_title);
    }

    @Override
    public int getDefaultSpanY() {
        return 3;
    }

    @Override
    public int getSpanY() {
        return 3;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getIcon() {
        // Icon and preview share the same drawable.
        return R.drawable.widget_preview_photo_frame;
    }

    @Override
    public LauncherAppWidgetInfo getWidgetInfo() {
        return spec;
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_widget_layout;
    }
}
