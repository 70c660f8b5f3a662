package com.teltenia.launcher;

import android.os.Build;

/**
 * Posted task that applies the launcher's pending update.
 */
class LauncherPostRunnable implements Runnable {
    final Launcher launcher;

    LauncherPostRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        this.launcher.runPendingUpdate();
    }
}
