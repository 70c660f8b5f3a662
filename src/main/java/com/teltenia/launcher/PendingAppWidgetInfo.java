/*
 * Item info for a widget that can be placed, built from an AppWidgetProviderInfo or a
 * LauncherAppWidgetProviderInfo, or copied from another instance. The first constructor takes the
 * minimum and resize sizes, preview and icon from the platform provider info. The second sets item
 * type 5 when fromLauncher is true and 4 otherwise. It copies the widget id, the spans and the
 * maximum spans instead of the minimum sizes.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.widget.WidgetAddFlowHandler;

public class PendingAppWidgetInfo extends ComponentItemInfo {

    int	minWidth;
    int	minHeight;
    int	minResizeWidth, minResizeHeight;
    int	maxSpanX, maxSpanY;
    int	previewImage;
    int	icon;
    /** Built-in id of a launcher widget, -1 for others (see LauncherAppWidgetProviderInfo.getWidgetId). */
    int widgetId = -1;
    /** Width of the picture a drag of this entry shows, read as its drag begins. */
    int previewWidth;
    public AppWidgetHostView hostView;
    String	restoreKey;
    Parcelable restoreData;
    public AppWidgetProviderInfo providerInfo;
    public PendingAppWidgetInfo(AppWidgetProviderInfo providerInfo, String restoreKey, Parcelable restoreData){
        itemType = 4;
        this.providerInfo = providerInfo;
        componentName = providerInfo.provider;
        minWidth = providerInfo.minWidth;
        minHeight = providerInfo.minHeight;
        minResizeWidth = providerInfo.minResizeWidth;
        minResizeHeight = providerInfo.minResizeHeight;
        previewImage = providerInfo.previewImage;
        icon = providerInfo.icon;
        // The restore key and data are kept only as a pair; if either is null, both fields stay
        // null.
        if(restoreKey != null && restoreData != null){
            this.restoreKey = restoreKey;
            this.restoreData = restoreData;
        }
    }

    public PendingAppWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        itemType = info.fromLauncher?5:4;
        providerInfo = info;
        widgetId = info.getWidgetId();
        componentName = info.provider;
        previewImage = info.previewImage;
        icon = info.icon;
        maxSpanX = info.maxSpanX;
        maxSpanY = info.maxSpanY;
        spanX = info.spanX;
        spanY = info.spanY;
    }

    /**
     * The copy shares providerInfo, hostView and restoreData with the source; only extras is
     * cloned, and Bundle.clone is shallow, so values nested in it are still shared.
     */
    public PendingAppWidgetInfo(PendingAppWidgetInfo clone) {
        minWidth = clone.minWidth;
        minHeight = clone.minHeight;
        minResizeWidth = clone.minResizeWidth;
        minResizeHeight = clone.minResizeHeight;
        previewImage = clone.previewImage;
        icon = clone.icon;
        providerInfo = clone.providerInfo;
        hostView = clone.hostView;
        restoreKey = clone.restoreKey;
        restoreData = clone.restoreData;
        componentName = clone.componentName;
        itemType = clone.itemType;
        widgetId = clone.widgetId;
        maxSpanX = clone.maxSpanX;
        maxSpanY = clone.maxSpanY;
        spanX = clone.spanX;
        spanY = clone.spanY;
        extras = clone.extras != null ? (Bundle) clone.extras.clone() : null;
    }

    public Bundle extras = null;

    /**
     * Each call builds a new handler from the stored providerInfo.
     */
    public WidgetAddFlowHandler createAddFlowHandler() {
        return new WidgetAddFlowHandler(providerInfo);
    }

    @Override
    public String toString() {
        // componentName must be non-null here.
        return CommonUtils.newBuilderOf("Widget: ").append(componentName.toShortString()).toString();
    }
}
