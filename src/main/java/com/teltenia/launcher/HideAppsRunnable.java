/*
 * Opens the hidden-apps screen from the receiver's launcher when run, using request code 1001.
 */
package com.teltenia.launcher;

/** Opens the hidden-apps screen once the desktop has been hidden (ACTION_TOOLBOX_HIDE_APPS). */
class HideAppsRunnable implements Runnable {
    final LauncherActionReceiver receiver;

    HideAppsRunnable(LauncherActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Because it is started for a result, the outcome returns to the launcher's
        // onActivityResult with request code 1001.
        HideAppsShowActivity.start(receiver.launcher, 1001);
    }
}
