/*
 * Starts the sidebar service when overlays are allowed and both the sidebar setting and the
 * "drag_handle_enable" preference are on. If overlay permission is missing, it turns that
 * preference off instead. On API 26 and above, starting also needs AdEncoder.canStartService to
 * return true.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.teltenia.ad.AdEncoder;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class SidebarStartupRunnable implements Runnable {
    final LauncherApplication application;

    public void run() {
        try {
            Context context1 = LauncherApplication.appContext;
            boolean pos = true;

            // Before API 23, drawing overlays needs no runtime grant, so the check only applies
            // from 23 on.
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context1)) {
                pos = false;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LauncherApplication.appContext);
            if (pos) {
                boolean pref = preferences.getBoolean("drag_handle_enable", false);

                if (LauncherPrefs.isSideBarEnabled(LauncherApplication.getAppContext()) && pref) {
                    Intent intent = new Intent("com.teltenia.launcher.LauncherService.ACTION_SIDEBAR");
                    intent.setFlags(300).setPackage("com.teltenia.launcher.coom");

                    // From API 26, background service starts can be refused with
                    // IllegalStateException, so the start is gated. Any exception still reaches
                    // the catch below and is swallowed.
                    if (Build.VERSION.SDK_INT < 26 || AdEncoder.canStartService(LauncherApplication.appContext)) {
                        application.startService(intent);

                        return;
                    }
                }
            } else {
                // Without overlay permission the drag handle cannot be shown
                preferences.edit().putBoolean("drag_handle_enable", false).commit();
            }
        } catch (Exception e) {

        }
    }

    SidebarStartupRunnable(LauncherApplication application) {
        this.application = application;
    }
}
