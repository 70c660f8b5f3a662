/*
 * Dialog button handler that asks the system for MainActivity.storagePermissions with request code
 * 1, which comes back in the activity's permission result callback.
 */
package com.example.feedback_client;

import android.content.DialogInterface;

class PermissionClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.requestPermissions(MainActivity.storagePermissions, 1);
    }
}
