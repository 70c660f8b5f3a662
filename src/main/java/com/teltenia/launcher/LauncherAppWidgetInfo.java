package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.view.View;

import app.launcher.util.CommonUtils;

/**
 * Represents a widget (either an appwidget or a special widget).
 *
 */

public class LauncherAppWidgetInfo extends ItemInfo {
    /**
     * Identifier for this widget when talking with 
     * {@link android.appwidget.AppWidgetManager} for updates.
     */
    public int appWidgetId = -1;
    /**
     * Set by bindToWorkspace. It lets bindIfNeeded place the widget only once.
     */
    private boolean bound;

    /**
     * -1 means the size is not set.
     */
    public int width = -1;
    public int height = -1;

    /**
     * View that holds this widget after it's been created.
     */
    AppWidgetHostView hostView = null;
    /**
     * View that holds a custom (non-appwidget) widget after it's created.
     */
    View customView = null;

    /**
     * Only required for providers.
     */
    ComponentName provider;

    /**
     * Cells of -1 mean the item is not placed yet.
     */
    public LauncherAppWidgetInfo(int id, int type) {
        itemType = type;
        appWidgetId = id;
        cellX = -1;
        cellY = -1;
    }

    /**
     * Type 4 is a provider-backed widget, so provider is required here.
     */
    LauncherAppWidgetInfo(int i, ComponentName componentName) {
        itemType = 4;
        appWidgetId = i;
        provider = componentName;
        cellX = -1;
        cellY = -1;
    }

    /**
     * Writes the extra data to the content values.
     */

    @Override
    public void writeValues(ContentValues contentValues) {
        // Provider is written only for type 4 and must be non-null then, or flattenToString
        // throws.
        super.writeValues(contentValues);
        contentValues.put("appWidgetId", appWidgetId);
        if (itemType == 4) {
            contentValues.put("appWidgetProvider", provider.flattenToString());
        }
    }

    void bindToWorkspace(Launcher launcher) {
        // Type 4 uses hostView. Any other type uses customView, which must be a TouchFrameLayout.
        if (itemType == 4) {
            ResizableWidgetFrame.applyWidgetPaddingAndSize(hostView, launcher, spanX, spanY);
        } else {
            WidgetPlacer.placeWidget((TouchFrameLayout)customView, launcher, cellX, cellY);
        }
        bound = true;
    }

    void bindIfNeeded(Launcher launcher) {
        if (!bound) {
            bindToWorkspace(launcher);
        }
    }

    @Override
    void clearViews() {
        hostView = null;
        customView = null;
    }

    @Override
    public String toString() {
        // For example, id 42 gives "AppWidget(id=42)".
        StringBuilder sb = CommonUtils.newBuilderOf("AppWidget(id=");
        sb.append(Integer.toString(appWidgetId));
        sb.append(")");
        return sb.toString();
    }
}
