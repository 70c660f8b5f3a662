/*
 * Runs the workspace refresh on the Launcher held by the LauncherDelayedReceiver that posted it.
 */
package com.teltenia.launcher;

/** Reloads the desktop, posted by LauncherDelayedReceiver. */
class LauncherRefreshRunnable implements Runnable {
    final LauncherDelayedReceiver receiver;

    LauncherRefreshRunnable(LauncherDelayedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.launcher.refreshWorkspace();
    }
}
