/*
 * Background thread that first releases a widget's host id and then removes the Kk widget record
 * for that same id.
 */
package com.teltenia.launcher;

final class AppWidgetRemoveThread extends Thread {
    final LauncherAppWidgetHost appWidgetHost;
    final LauncherAppWidgetInfo widgetInfo;
    final Launcher launcher;

    AppWidgetRemoveThread(String name,
                          LauncherAppWidgetHost appWidgetHost,
                          LauncherAppWidgetInfo widgetInfo,
                          Launcher launcher) {
        super(name);
        this.appWidgetHost = appWidgetHost;
        this.widgetInfo = widgetInfo;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        this.appWidgetHost.deleteAppWidgetId(this.widgetInfo.appWidgetId);
        // Runs only after deleteAppWidgetId returns, and uses the same id. If the first call
        // throws, this removal is skipped.
        KkWidgetUtils.removeKkAppWidget(this.widgetInfo.appWidgetId, this.launcher);
    }
}
