/*
 * Runnable that asks the receiver's launcher to handle action 1001, reading the receiver's
 * launcher field at run time.
 */
package com.teltenia.launcher;

class MessageDispatchRunnable implements Runnable {
    final LauncherActionReceiver source;

    MessageDispatchRunnable(LauncherActionReceiver launcherActionReceiver) {
        this.source = launcherActionReceiver;
    }

    public void run() {
        this.source.launcher.handleAction(1001);
    }
}
