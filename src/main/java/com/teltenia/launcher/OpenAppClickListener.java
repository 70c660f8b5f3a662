/*
 * Handles the open button of a NewAppNotifyView: it starts the package's launch activity in a new
 * task, then dismisses the view and sends the close broadcast through NewInstallNotifyService.
 */
package com.teltenia.launcher;

import android.content.Intent;
import android.view.View;

/**
 * The open button starts the newly installed app, then closes the notifier as an ad click does.
 */
class OpenAppClickListener implements View.OnClickListener {
    final NewAppNotifyView notifier;
    final String packageName;

    OpenAppClickListener(NewAppNotifyView notifier, String packageName) {
        this.notifier = notifier;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // A package with no launch activity gives null and nothing is started; any failure to
        // start is caught, so the notifier still closes.
        Intent intent = notifier.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                notifier.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
        notifier.dismiss();
        NewInstallNotifyService.sendCloseBroadcast(notifier.context);
    }
}
