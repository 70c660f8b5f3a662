/*
 * Runnable that calls the launcher's refreshWorkspace each time it runs.
 */
package com.teltenia.launcher;

class LauncherUpdateRunnable implements Runnable {
    final Launcher launcher;

    LauncherUpdateRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.refreshWorkspace();
    }
}
