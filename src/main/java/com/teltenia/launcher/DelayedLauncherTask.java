/*
 * Posted by DelayedClickHandler; when it fires, it calls runPendingAction on that handler's
 * launcher.
 */
package com.teltenia.launcher;

class DelayedLauncherTask implements Runnable {
    final DelayedClickHandler host;
    DelayedLauncherTask(DelayedClickHandler delayedClickHandler) {
        this.host = delayedClickHandler;
    }

    public void run() {
        host.launcher.runPendingAction();

    }
}
