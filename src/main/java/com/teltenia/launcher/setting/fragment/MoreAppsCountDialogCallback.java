package com.teltenia.launcher.setting.fragment;

import android.content.Intent;

import c.a.a.i_2;
import c.a.a.p;

class MoreAppsCountDialogCallback extends i_2 {
    final MoreAppsCountClickListener hostListener;

    MoreAppsCountDialogCallback(MoreAppsCountClickListener listener) {
        this.hostListener = listener;
    }

    /**
     * Opens the notification-listener access screen. 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void d(p dialog) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(268435456);
        this.hostListener.notificationFragment.startActivity(intent);
    }
}
