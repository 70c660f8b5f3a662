/*
 * Describes a built-in switcher widget to the launcher's widget picker. The constructor builds the
 * LauncherAppWidgetInfo that getItemInfo returns. The getters report fixed spans, a preview image
 * that also serves as the icon, a localised label and a layout.
 */
package com.teltenia.kkwidget;

import android.graphics.Point;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class SwitchWidgetInfo implements WidgetProvider {
    LauncherAppWidgetInfo info;
    public SwitchWidgetInfo() {
        info = new LauncherAppWidgetInfo(8089, 5);
        info.spanX = 4;
        info.spanY = 1;
        Point switchSpan = KkWidgetUtils.switchSpan;
        // The stored item's minimum span is copied from KkWidgetUtils.switchSpan at construction,
        // while getMinSpanX and getMinSpanY return their own constants.
        info.minSpanX = switchSpan.x;
        info.minSpanY = switchSpan.y;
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
    public int getPreviewImage() {
        return R.drawable.switcher_preview;
    }

    @Override
    public String getLabel() {
        // Resolved on each call through the application context rather than stored.
        return LauncherApplication.getAppContext().getResources().getString(R.string.kk_switch_widget);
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
        return  R.drawable.switcher_preview;
    }

    @Override
    public LauncherAppWidgetInfo getItemInfo() {
        return info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_widget_layout;
    }
}
