/*
 * Delivers one LauncherAppWidgetInfo to Callbacks.dispatchAppWidget when run, but only if the
 * LoaderTask's tryGetCallbacks still returns a callbacks object for the target; otherwise the item
 * is dropped.
 */
package com.teltenia.launcher;

class DispatchAppWidgetRunnable implements Runnable {
    final LoaderTask dispatcher;
    final Callbacks target;
    final LauncherAppWidgetInfo data;

    DispatchAppWidgetRunnable(LoaderTask dispatcher, Callbacks target, LauncherAppWidgetInfo data) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        Callbacks caller = this.dispatcher.tryGetCallbacks(this.target);
        if (caller != null) {
            caller.dispatchAppWidget(this.data);
        }
    }
}
