/*
 * Runnable that triggers the launcher's deferred loading when it is run.
 */
package com.teltenia.launcher;

class LauncherDeferredTask implements Runnable {
    final Launcher launcher;

    LauncherDeferredTask(Launcher launcher2) {
        launcher = launcher2;
    }

    @Override
    public void run() {
        launcher.loadDeferred();
    }
}
