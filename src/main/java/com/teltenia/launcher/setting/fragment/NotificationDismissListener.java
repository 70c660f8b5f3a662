package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;

/**
 * On dismissal of its dialog, however the dialog closes, refreshes the switch of
 * NotificationPreFragment's static missedCallPref.
 */
class NotificationDismissListener implements DialogInterface.OnDismissListener {
    NotificationDismissListener(NotificationPreFragment fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        NotificationPreFragment.missedCallPref.refreshSwitch();
    }
}
