/*
 * When run, calls Launcher.bindAppWidget with the widget item captured at construction, so the
 * bind can be posted and run later.
 */
package com.teltenia.launcher;

class AddWidgetRunnable implements Runnable {
    final Launcher launcher;
    final LauncherAppWidgetInfo item;

    AddWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    public void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
