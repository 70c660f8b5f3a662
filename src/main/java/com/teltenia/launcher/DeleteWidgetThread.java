/*
 * Named thread that frees one app widget id through the launcher's widget host, so the call runs
 * off the thread that starts it.
 */
package com.teltenia.launcher;

class DeleteWidgetThread extends Thread {
    final Launcher launcher;
    final int appWidgetId;

    DeleteWidgetThread(Launcher launcher, String threadName, int appWidgetId) {
        super(threadName);
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
    }

    public void run() {
        this.launcher.getAppWidgetHost().deleteAppWidgetId(this.appWidgetId);
    }
}
