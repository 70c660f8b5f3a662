package com.teltenia.launcher;

import android.app.Activity;

final class CountingAnimatorListener extends c.a.a.i_2 {
    final Activity activity;
    final String key;

    CountingAnimatorListener(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void b(c.a.a.p dialog) {
        // Raises the static Launcher.dialogCount every time b is called. The ++ is not atomic.
        Launcher.dialogCount++;
    }

    @Override
    public void d(c.a.a.p dialog) {
        // Opens the page for key using the held activity.
        com.teltenia.launcher.util.AppLaunchUtils.openGooglePlayPage(this.activity, this.key);
    }
}
