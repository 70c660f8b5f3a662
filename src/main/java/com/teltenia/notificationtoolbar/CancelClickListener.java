/*
 * Tap handler that closes the screen.
 */
package com.teltenia.notificationtoolbar;

import android.view.View;

/** Cancel: closes without storing the slots. */
class CancelClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    CancelClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slot choices in tabAssignments are dropped; a background label the dialog already stored
        // stays.
        activity.finish();
    }
}
