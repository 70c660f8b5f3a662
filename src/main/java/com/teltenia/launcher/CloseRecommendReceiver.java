/*
 * Receiver tied to one NewInstallNotifyService: every broadcast it gets, whatever its action or
 * extras, passes that service to closeAndStop.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ACTION_CLOSE_NEW_RECOMMEND hides the new-app notifier and stops the service.
 */
class CloseRecommendReceiver extends BroadcastReceiver {
    final NewInstallNotifyService service;

    CloseRecommendReceiver(NewInstallNotifyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; which actions arrive depends on the filter the receiver is
        // registered with.
        NewInstallNotifyService.closeAndStop(service);
    }
}
