/*
 * Closes the new-install popup when its top bar is tapped, and then tells the install notify
 * service by broadcast that it has been closed.
 */
package com.teltenia.launcher;

import android.view.View;

/** A tap on the popup's top bar closes the new-install popup. */
class InstallNotifyClickListener implements View.OnClickListener {
    final NewAppNotifyView notifier;

    InstallNotifyClickListener(NewAppNotifyView notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onClick(View v) {
        notifier.dismiss();
        // The broadcast is sent after the dismiss, using the notifier's stored context, so the
        // service learns of the close even though the popup is already gone.
        NewInstallNotifyService.sendCloseBroadcast(notifier.context);
    }
}
