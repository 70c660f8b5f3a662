/*
 * Dialog click handler that clears the swipe-left first-time flag, reapplies the swipe-left
 * setting on the owner's launcher, then starts the owner's search launch. It acts the same for any
 * button.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class SettingsResetListener implements DialogInterface.OnClickListener {
    final GoogleSearchLauncher owner;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherPrefs.setSwipeLeftFirstTimeString(owner.launcher, false);
        owner.launcher.applySwipeLeftSetting();
        owner.launchGoogleSearch();
    }

    
    SettingsResetListener(GoogleSearchLauncher voicemail) {
        this.owner = voicemail;
    }

}
