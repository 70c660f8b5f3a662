/*
 * Plays the desktop tutorial when run, unless the launcher prefs already record the user guide as
 * shown.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** After the first-run home hint is dismissed, the desktop tutorial plays, once. */
class FirstRunGuideRunnable implements Runnable {
    final Launcher launcher;

    FirstRunGuideRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The flag is read each time the runnable fires, so it does nothing once the guide has
        // been marked as shown.
        if (!LauncherPrefs.isUserGuideShown(launcher)) {
            launcher.showTeachingView();
        }
    }
}
