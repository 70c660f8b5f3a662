package com.teltenia.launcher.setting.fragment;

import android.content.Intent;

import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Dialog2;

/**
 * Dialog callback for NotificationPreFragment. Its positive button starts the system
 * notification-listener access settings screen in a new task.
 */
class NotificationSettingsDialogCallback extends DownloadListener {
    final NotificationPreFragment notificationFragment;

    NotificationSettingsDialogCallback(NotificationPreFragment fragment) {
        this.notificationFragment = fragment;
    }

    /**
     * Opens the notification-listener access screen.
     */
    @Override
    public void onPositive(Dialog2 dialog) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Same intent and flag as the other notification-access callbacks.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.notificationFragment.startActivity(intent);
    }
}
