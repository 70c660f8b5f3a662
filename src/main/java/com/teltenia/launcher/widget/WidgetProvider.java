/*
 * Describes a widget through a few required values (icon, minimum spans) and many optional ones
 * whose defaults chain into the values the launcher needs. Derived getters fall back in a fixed
 * order. Preview and layout take the first non-zero resource id. Spans take the default span when
 * it is positive, else the minimum. The resize mode follows from whether the maximum span exceeds
 * the minimum.
 */
package com.teltenia.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;

import com.teltenia.launcher.LauncherAppWidgetInfo;

/**
 * Descriptor of a built-in launcher widget (ids 8080-8094), read by LauncherAppWidgetProviderInfo.
 * The descriptors name the same values in several ways (getTitle/getLabel, getLayoutId/
 * getLayoutResId/getLayoutResource, ...); each one overrides one name of a group and the
 * default of the name the launcher reads picks it up.
 */
public interface WidgetProvider {

    int getIcon();

    int getMinSpanX();

    int getMinSpanY();

    default String getTitle() {
        return null;
    }

    default String getLabel() {
        return getTitle();
    }

    default int getPreviewResId() {
        return 0;
    }

    default int getPreviewResource() {
        return 0;
    }

    default int getPreviewImage() {
        // First non-zero of getPreviewResId and getPreviewResource; 0 when neither is set.
        return getPreviewResId() != 0 ? getPreviewResId() : getPreviewResource();
    }

    default int getLayoutId() {
        return 0;
    }

    default int getLayoutResId() {
        return 0;
    }

    default int getLayoutResource() {
        return 0;
    }

    /**
     * Checks getLayoutId, then getLayoutResId, then getLayoutResource; with values 0, 0 and 7 it
     * returns 7.
     */
    default int getInitialLayout() {
        if (getLayoutId() != 0) {
            return getLayoutId();
        }
        return getLayoutResId() != 0 ? getLayoutResId() : getLayoutResource();
    }

    default int getDefaultSpanX() {
        return 0;
    }

    default int getDefaultSpanY() {
        return 0;
    }

    default int getSpanX() {
        // A default of 0 or below means unset; with default 0 and minimum 2 the span is 2.
        return getDefaultSpanX() > 0 ? getDefaultSpanX() : getMinSpanX();
    }

    default int getSpanY() {
        return getDefaultSpanY() > 0 ? getDefaultSpanY() : getMinSpanY();
    }

    default int getMaxSpanX() {
        // Never below the minimum; as nothing here exceeds the default span, the maximum equals
        // getSpanX whenever the default is at least the minimum.
        return Math.max(getSpanX(), getMinSpanX());
    }

    default int getMaxSpanY() {
        return Math.max(getSpanY(), getMinSpanY());
    }

    /**
     * Example: minimum 2 by 1, default 4 by 0. maxX 4 > 2 adds RESIZE_HORIZONTAL; maxY 1 equals 1
     * and adds nothing.
     */
    default int getResizeMode() {
        int mode = AppWidgetProviderInfo.RESIZE_NONE;
        if (getMaxSpanX() > getMinSpanX()) {
            mode |= AppWidgetProviderInfo.RESIZE_HORIZONTAL;
        }
        if (getMaxSpanY() > getMinSpanY()) {
            mode |= AppWidgetProviderInfo.RESIZE_VERTICAL;
        }
        return mode;
    }

    default LauncherAppWidgetInfo getConfig() {
        return null;
    }

    default LauncherAppWidgetInfo getItemInfo() {
        return null;
    }

    default LauncherAppWidgetInfo getSpec() {
        return null;
    }

    default LauncherAppWidgetInfo getWidgetInfo() {
        return null;
    }

    default LauncherAppWidgetInfo getLauncherInfo() {
        return null;
    }
}
