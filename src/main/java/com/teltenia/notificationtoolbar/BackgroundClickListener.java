/*
 * Tap handler that asks the activity to show its background dialog.
 */
package com.teltenia.notificationtoolbar;

import android.view.View;

/** Opens the background choice. */
class BackgroundClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    BackgroundClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity passes itself as the context.
        activity.showBackgroundDialog(activity);
    }
}
