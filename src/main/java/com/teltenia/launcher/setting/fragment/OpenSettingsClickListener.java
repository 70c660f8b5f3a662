package com.teltenia.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK-button handler for SecurityPrivacyPreFragment's fingerprint-not-enrolled dialog. It opens the
 * system Settings app in a new task.
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final SecurityPrivacyPreFragment securityFragment;

    OpenSettingsClickListener(SecurityPrivacyPreFragment fragment) {
        this.securityFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure to start Settings, such as an ActivityNotFoundException, is swallowed, so
        // the button just closes the dialog.
        try {
            this.securityFragment.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
