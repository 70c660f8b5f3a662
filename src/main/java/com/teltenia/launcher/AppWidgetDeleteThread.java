/*
 * Background thread that releases one widget's host id when started. It passes the widget info's
 * appWidgetId to the host's deleteAppWidgetId.
 */
package com.teltenia.launcher;

final class AppWidgetDeleteThread extends Thread {
    final LauncherAppWidgetHost appWidgetHost;
    final LauncherAppWidgetInfo widgetInfo;

    AppWidgetDeleteThread(String name,
                          LauncherAppWidgetHost appWidgetHost,
                          LauncherAppWidgetInfo widgetInfo) {
        super(name);
        this.appWidgetHost = appWidgetHost;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public void run() {
        // Reads the id at run time, so it uses whatever appWidgetId the info holds when the thread
        // starts.
        this.appWidgetHost.deleteAppWidgetId(this.widgetInfo.appWidgetId);
    }
}
