/*
 * Saves the slot choices and the background index, sends the toolbar action to a service in this
 * package, then closes the screen.
 */
package com.teltenia.notificationtoolbar;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Done: stores the five slots in slot order, and the background, then has the toolbar rebuilt
 * (operation 100) when it is on, or taken down (101) when it is off.
 */
class DoneClickListener implements View.OnClickListener {
    /**
     * The order here fixes the order of entries in the stored string.
     */
    static final String[] SLOT_KEYS = {NotificationToolbarMoreActivity.torchTab,
            NotificationToolbarMoreActivity.cpuTab, NotificationToolbarMoreActivity.batteryTab,
            NotificationToolbarMoreActivity.cleanerTab, NotificationToolbarMoreActivity.boostTab};

    final NotificationToolbarMoreActivity activity;

    DoneClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder value = new StringBuilder();
        for (String slot : SLOT_KEYS) {
            // An unassigned slot stores its own key. With only the cpu slot set to X, the value
            // reads torch key, X, battery key, cleaner key, boost key, each followed by a
            // semicolon.
            Object choice = activity.tabAssignments.get(slot);
            value.append(choice != null ? choice : slot).append(';');
        }
        LauncherPrefs.setNotificationToolbarMore(activity, value.toString());
        LauncherPrefs.setNotificationToolbarBackgroundIndex(activity, activity.backgroundIndex);
        // setPackage keeps the service intent inside this app; 100 or 101 is chosen from the
        // enabled flag at the moment of tapping.
        Intent rebuild = new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(activity.getPackageName())
                .putExtra("extra_tools_notify_operation", LauncherPrefs.isNotificationToolbarEnabled(activity) ? 100 : 101);
        // From API 26 a service is started through startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(rebuild);
        } else {
            activity.startService(rebuild);
        }
        activity.finish();
    }
}
