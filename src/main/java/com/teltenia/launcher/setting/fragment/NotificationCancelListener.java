package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;

/**
 * When the dialog it is attached to is cancelled, unchecks the fragment's whatsappPref, so a
 * backed-out dialog leaves that option off.
 */
class NotificationCancelListener implements DialogInterface.OnCancelListener {
    final NotificationPreFragment notificationFragment;

    NotificationCancelListener(NotificationPreFragment fragment) {
        this.notificationFragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.notificationFragment.whatsappPref.setChecked(false);
    }
}
