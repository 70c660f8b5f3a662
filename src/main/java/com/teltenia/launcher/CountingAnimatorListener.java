package com.teltenia.launcher;

import android.app.Activity;

final class CountingAnimatorListener extends lib.dialogs.core.DownloadListener {
    final Activity activity;
    final String key;

    CountingAnimatorListener(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onNegative(lib.dialogs.core.Dialog2 dialog) {
        // Raises the static Launcher.dialogCount every time the negative button is pressed. The ++ is not atomic.
        Launcher.dialogCount++;
    }

    @Override
    public void onPositive(lib.dialogs.core.Dialog2 dialog) {
        // Opens the page for key using the held activity.
        com.teltenia.launcher.util.AppLaunchUtils.openGooglePlayPage(this.activity, this.key);
    }
}
