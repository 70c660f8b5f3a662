/*
 * Runnable that puts the held launcher into edit mode when it runs, so that step can be posted to
 * a handler or deferred.
 */
package com.teltenia.launcher.views;

import com.teltenia.launcher.Launcher;

final class DelayedLauncherRunnable implements Runnable {

    final Launcher launcher;

    DelayedLauncherRunnable(Launcher l) {
        launcher = l;
    }

    @Override
    public void run() {
        launcher.enterEditMode();
    }
}
