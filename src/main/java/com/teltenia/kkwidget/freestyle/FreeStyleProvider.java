/*
 * Describes the free-style widget to the launcher's widget catalogue: one drawable for both
 * preview and icon, a localized title, the layout to inflate and the span limits. The constructor
 * builds the single LauncherAppWidgetInfo that getSpec hands out, and the span getters return
 * fixed numbers that do not read that object's fields.
 */
package com.teltenia.kkwidget.freestyle;

import com.teltenia.launcher.KkWidgetUtils;
import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.widget.WidgetProvider;

public class FreeStyleProvider implements WidgetProvider {

    /**
     * getSpec returns this same instance on every call, so a change one caller makes is seen by
     * later callers.
     */
    LauncherAppWidgetInfo spec;

    public FreeStyleProvider() {
        spec = new LauncherAppWidgetInfo(8091, 5);
        spec.spanX = 4;
        spec.spanY = 4;
        // The minimum spans here come from KkWidgetUtils.defaultSpan, not from getMinSpanX or
        // getMinSpanY.
        spec.minSpanX = KkWidgetUtils.defaultSpan.x;
        spec.minSpanY = KkWidgetUtils.defaultSpan.y;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_freestyle;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_freestyle;
    }

    @Override
    public String getTitle() {
        return LauncherApplication.getAppContext().getResources().getString(R.string.kk_free_style_widget);
    }

    @Override
    public LauncherAppWidgetInfo getSpec() {
        return spec;
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 4;
    }

    @Override
    public int getMinSpanX() {
        return 3;
    }

    @Override
    public int getMinSpanY() {
        return 4;
    }

    @Override
    public int getMaxSpanX() {
        return 4;
    }

}
