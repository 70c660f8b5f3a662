/*
 * Keeps one LauncherAppState per application context. init records the context, getInstance builds
 * the state lazily on it, and the constructor creates the IconCache2 and the LauncherModel and
 * registers the model for package and system broadcasts. getLauncherProvider reaches the favorites
 * LauncherProvider, and allocateAppWidgetId draws widget ids from it. init must be called first,
 * and release undoes the registration.
 */
package com.teltenia.launcher;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

/**
 * The launcher's process-wide state: the model, the icon cache, the favorites provider and the
 * grid of the device. The model hears of package, locale and configuration changes from here.
 */
public class LauncherAppState {
    private static Context context;
    private static LauncherAppState instance;
    /**
     * Held weakly, so this static field does not keep the provider alive.
     */
    private static WeakReference<LauncherProvider> launcherProvider;
    /**
     * -1 until allocateAppWidgetId has run.
     */
    private long pendingWidgetId = -1;

    private final IconCache2 iconCache;
    private final LauncherModel model;
    private DensityUtils dynamicGrid;

    /**
     * Sets the application context; getInstance builds the state on it.
     */
    public static synchronized void init(Context app) {
        // When an application context exists, it is kept instead of the given one, so the static
        // field does not hold an activity; a context without one is used as given.
        Context appContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        if (appContext != context) {
            // A new application (as in a new test) gets a new state
            instance = null;
        }
        context = appContext;
    }

    public static synchronized LauncherAppState getInstance() {
        // The first call builds the state, and that throws IllegalStateException if init has not
        // set a context.
        if (instance == null) {
            instance = new LauncherAppState();
        }
        return instance;
    }

    private LauncherAppState() {
        if (context == null) {
            throw new IllegalStateException("LauncherAppState used before init");
        }
        // The icon cache is created first because the model takes it.
        iconCache = new IconCache2(context);
        model = new LauncherModel(this, iconCache, null);

        // Package broadcasts carry a package: data URI, so this filter needs that scheme. The
        // second filter has no scheme, because a filter with a data scheme does not match intents
        // that carry no data.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(model, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");
        filter.addAction("android.search.action.SEARCHABLES_CHANGED");
        // Both filters register the same receiver, so the single unregisterReceiver in release
        // removes both.
        context.registerReceiver(model, filter);
    }

    /**
     * Takes the next item id for an in-app widget (photo frame, contact, free style) and keeps it
     * as the pending one until the widget's setup screen answers with it.
     */
    public long allocateAppWidgetId() {
        // For example, if getNextId returns 50, setNextId(48) stores 49, and 50 is returned and
        // kept as the pending id.
        pendingWidgetId = getLauncherProvider().getNextId();
        // Held back for the widget's own row, written next, so the data its setup stores under
        // this id is found again when the row loads (setNextId stores one above the id it gets)
        getLauncherProvider().setNextId(pendingWidgetId - 2);
        return pendingWidgetId;
    }

    public long getPendingWidgetId() {
        return pendingWidgetId;
    }

    /**
     * Stops the loader and stops hearing broadcasts, when the app goes.
     */
    public void release() {
        // The loader is stopped before the receiver is dropped.
        model.stopLoaderTask();
        context.unregisterReceiver(model);
    }

    /**
     * How long an icon is held before its long press.
     */
    public int getLongPressTimeout() {
        // The system's default long-press timeout.
        return ViewConfiguration.getLongPressTimeout();
    }

    public Context getContext() {
        return context;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache2 getIconCache() {
        return iconCache;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = new WeakReference<>(provider);
    }

    /**
     * The favorites provider of this context, created on first use where the host has not made it
     * yet; the one it set itself otherwise.
     */
    public static LauncherProvider getLauncherProvider() {
        // getLocalContentProvider gives the provider object only when the provider runs in this
        // process, and null otherwise. The client is closed at once because only that object is
        // needed.
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient("com.teltenia.launcher.settingt");
        if (client != null) {
            ContentProvider provider = client.getLocalContentProvider();
            client.close();
            if (provider instanceof LauncherProvider) {
                return (LauncherProvider) provider;
            }
        }
        // Otherwise the provider set through setLauncherProvider is used, or null if none was set
        // or it has been collected.
        return launcherProvider == null ? null : launcherProvider.get();
    }

    /**
     * The grid of the device, made on first use.
     */
    public synchronized DensityUtils getDynamicGrid() {
        // Built once on the first call; the method is synchronized so that two threads do not both
        // build it.
        if (dynamicGrid == null) {
            dynamicGrid = new DensityUtils(context);
        }
        return dynamicGrid;
    }
}
