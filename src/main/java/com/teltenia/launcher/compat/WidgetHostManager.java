package com.teltenia.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;

import com.teltenia.launcher.LauncherAppWidgetInfo;
import com.teltenia.launcher.LauncherAppWidgetProviderInfo;
import com.teltenia.launcher.widget.WidgetProvider;

/**
 * Binds widget ids to their providers, over AppWidgetManager.
 */
public class WidgetHostManager {
    private static WidgetHostManager instance;
    private final Context appContext;
    private final AppWidgetManager appWidgetManager;

    private WidgetHostManager(Context context) {
        this.appContext = context;
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public static synchronized WidgetHostManager getInstance(Context context) {
        // A new application (as in a new test) gets a new helper
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new WidgetHostManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean bindAppWidgetIdIfAllowed(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, options);
    }

    /** The built-in id (8080-8094) of a launcher widget's provider; -1 for any other provider. */
    public int getWidgetId(LauncherAppWidgetProviderInfo info) {
        if (!info.fromLauncher || info.widget == null) {
            return -1;
        }
        WidgetProvider widget = info.widget;
        // Each descriptor fills one of these names
        for (LauncherAppWidgetInfo item : new LauncherAppWidgetInfo[]{widget.getConfig(), widget.getItemInfo(),
                widget.getSpec(), widget.getWidgetInfo(), widget.getLauncherInfo()}) {
            if (item != null) {
                return item.appWidgetId;
            }
        }
        return -1;
    }
}
