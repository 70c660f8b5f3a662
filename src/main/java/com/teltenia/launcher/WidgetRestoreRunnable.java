/*
 * Restores a widget from the launcher's pending add state and then finishes the add.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;

class WidgetRestoreRunnable implements Runnable {
    final AppWidgetHostView hostView;
    final int appWidgetId;
    final Launcher launcher;
    final int showAnimation;

    WidgetRestoreRunnable(Launcher l, int _appWidgetId, AppWidgetHostView hv, int i) {
        launcher = l;
        appWidgetId = _appWidgetId;
        hostView = hv;
        showAnimation = i;
    }

    @Override
    public void run() {
        // Container, screen and widget info are read from the launcher when this runs, so they
        // must still hold the pending values then.
        Launcher.restoreWidget(launcher, appWidgetId, launcher.pendingAddInfo.container,
                launcher.pendingAddInfo.screen, hostView, launcher.pendingWidgetInfo);
        // Any non-zero showAnimation counts as true.
        launcher.finishWidgetAdd(
                showAnimation==0 ? false : true, false, null);
    }
}
