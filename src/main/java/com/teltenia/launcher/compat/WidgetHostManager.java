/*
 * Keeps one AppWidgetManager per application context in a static instance, rebuilt when the
 * application context changes, and binds widget ids through it.
 */
package com.teltenia.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;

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
        // The provider's own profile goes with the bind, so a widget from another user's app binds
        // for that user; false means the platform would not allow the bind without asking the
        // user.
        return appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, options);
    }
}
