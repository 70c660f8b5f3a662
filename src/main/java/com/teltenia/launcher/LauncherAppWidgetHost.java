/*
 * Widget host built on the application context that creates a LauncherWidgetHostView for every
 * widget. It forwards provider changes to the launcher only on M or later. stopListening clears
 * the views and drops the launcher reference, so later provider callbacks do nothing.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import stats.tracking.events.ActivityTracker;

public class LauncherAppWidgetHost extends AppWidgetHost {
    Launcher launcher;

    public LauncherAppWidgetHost(Launcher context, int hostId) {
        super(context.getApplicationContext(), hostId);
        launcher = context;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // The launcher is passed in place of the given context, so every view is tied to the
        // launcher.
        return new LauncherWidgetHostView(launcher);
    }

    @Override
    protected void onProvidersChanged() {
        if (launcher != null) {
            try {
                if (FeatureFlags.isAtLeastM) {
                    launcher.onWidgetProvidersChanged();
                }
            } catch (Exception e) {
                ActivityTracker.logException(LauncherApplication.getAppContext(), e);
            }
        }
    }

    @Override
    public void stopListening() {
        super.stopListening();
        clearViews();
        launcher = null;
    }
}
