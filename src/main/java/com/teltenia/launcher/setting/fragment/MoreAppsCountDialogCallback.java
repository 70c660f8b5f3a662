package com.teltenia.launcher.setting.fragment;

import android.content.Intent;

import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Dialog2;

/**
 * Positive-button callback for the dialog MoreAppsCountClickListener shows when notification
 * access is off. It starts the system notification-listener settings through the host listener's
 * fragment.
 */
class MoreAppsCountDialogCallback extends DownloadListener {
    final MoreAppsCountClickListener hostListener;

    MoreAppsCountDialogCallback(MoreAppsCountClickListener listener) {
        this.hostListener = listener;
    }

    /**
     * Opens the notification-listener access screen.
     */
    @Override
    public void onPositive(Dialog2 dialog) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Starts the screen as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.hostListener.notificationFragment.startActivity(intent);
    }
}
