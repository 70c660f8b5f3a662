/*
 * When run, calls the launcher's runPendingUpdate, so the call can be posted to run later.
 */
package com.teltenia.launcher;

class LauncherPostRunnable2 implements Runnable {
    final Launcher launcher;

    LauncherPostRunnable2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.runPendingUpdate();
    }
}
