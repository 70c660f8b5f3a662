/*
 * Wraps a launcher widget info as a component item of type 5. It keeps the widget info and, in one
 * constructor, the provider info. The info and extras arguments are not stored.
 */
package com.teltenia.launcher;

import android.os.Parcelable;

public class LauncherAppWidgetInfo2 extends ComponentItemInfo {
    public LauncherAppWidgetInfo widgetInfo;
    public LauncherAppWidgetProviderInfo providerInfo;

    public LauncherAppWidgetInfo2(LauncherAppWidgetInfo launcherAppWidgetInfo2, LauncherAppWidgetProviderInfo launcherAppWidgetProviderInfo, String info, Parcelable extras) {
        this.itemType = 5;
        this.widgetInfo = launcherAppWidgetInfo2;
        this.providerInfo = launcherAppWidgetProviderInfo;
        int spanX = this.widgetInfo.spanX;
        int spanY = this.widgetInfo.spanY;
        // The preview drawable is requested for the widget info, and the return value is not kept.
        KkWidgetUtils.getPreviewDrawable(launcherAppWidgetInfo2);
    }

    /**
     * This constructor leaves providerInfo null.
     */
    public LauncherAppWidgetInfo2(LauncherAppWidgetInfo launcherAppWidgetInfo2, String info, Parcelable extras) {
        this.itemType = 5;
        this.widgetInfo = launcherAppWidgetInfo2;
        int spanX = this.widgetInfo.spanX;
        int spanY = this.widgetInfo.spanY;
        KkWidgetUtils.getPreviewDrawable(launcherAppWidgetInfo2);
    }
}
