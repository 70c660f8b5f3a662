/*
 * Opens the launcher's settings screen. hideGuide posts it one second after closing the guide, and
 * only while LauncherPrefs reports that settings have not been opened yet.
 */
package com.teltenia.blurfilter;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class SettingsOpenRunnable implements Runnable {
    final TeachingView teachingView;

    SettingsOpenRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public void run() {
        SettingsActivity.openSettings(this.teachingView.launcher);
    }
}
