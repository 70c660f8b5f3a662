package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;

/**
 * On dismissal of its dialog, however the dialog closes, refreshes the switch of
 * NotificationPreFragment's static unreadSmsPref.
 */
class NotificationSecondDismissListener implements DialogInterface.OnDismissListener {
    NotificationSecondDismissListener(NotificationPreFragment fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        NotificationPreFragment.unreadSmsPref.refreshSwitch();
    }
}
