/*
 * Runnable posted for LauncherActionReceiver. It asks AppLaunchUtils to try the pro ad for the
 * unlock screen.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.util.AppLaunchUtils;

/** Shows the ad popup of the "unlock_screen" place, when the ad rules allow it. */
class ShowUnlockScreenAdRunnable implements Runnable {
    final LauncherActionReceiver receiver;

    ShowUnlockScreenAdRunnable(LauncherActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The launcher comes from the receiver and must be set by the time the runnable runs.
        AppLaunchUtils.tryShowProAd(receiver.launcher, "unlock_screen");
    }
}
