/*
 * Describes the search widget to the launcher's widget list: a 4 by 1 default span, fixed minimum
 * and maximum spans, the preview drawable reused as its icon, the default widget layout, and a
 * title read from resources on each call. The constructor builds one LauncherAppWidgetInfo whose
 * spans match the getters' defaults and whose minimum spans come from KkWidgetUtils.searchSpan.
 * getWidgetInfo returns that same object every time.
 */
package com.teltenia.kkwidget;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class SearchWidgetDescriptor implements WidgetProvider {
    LauncherAppWidgetInfo widgetInfo;
    public SearchWidgetDescriptor() {
        widgetInfo = new LauncherAppWidgetInfo(8081, 5);
        widgetInfo.spanX = 4;
        widgetInfo.spanY = 1;
        widgetInfo.minSpanX = KkWidgetUtils.searchSpan.x;
        widgetInfo.minSpanY = KkWidgetUtils.searchSpan.y;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.widget_preview_search;
    }

    @Override
    public String getTitle() {
        return LauncherApplication.getAppContext().getResources().getString(R.string.kk_search_widget);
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
        return 4;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_search;
    }

    @Override
    public LauncherAppWidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.default_widget_layout;
    }

}
