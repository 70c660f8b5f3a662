/*
 * Dialog button handler that opens the Google Play page of a package, but only for action type 1.
 * Clicks for any other type do nothing.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

import com.teltenia.launcher.util.AppLaunchUtils;

class DialogClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final int actionType;
    final String targetPackage;

    DialogClickListener(Launcher launcher, int actionType, String targetPackage) {
        this.launcher = launcher;
        this.actionType = actionType;
        this.targetPackage = targetPackage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index of the clicked button is ignored; only the action type chosen at construction
        // decides what happens.
        if (actionType == 1) {
            AppLaunchUtils.openGooglePlayPage(launcher, targetPackage);
        }
    }
}
