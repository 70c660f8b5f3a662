/*
 * Positive-button handler that sends the user to the system notification listener settings screen,
 * then closes the dialog that offered it.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;

class NotificationAccessListener implements View.OnClickListener {
    final DesktopPreFragment fragment;
    final ActionCallback dialog;

    NotificationAccessListener(DesktopPreFragment desktopPreFragment, ActionCallback actionCallback) {
        fragment = desktopPreFragment;
        dialog = actionCallback;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK is added before the fragment starts the intent. The dialog is
        // dismissed only after startActivity returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
