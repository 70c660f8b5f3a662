/*
 * Applies a pick in the background dialog to the activity's index, the stored background name and
 * the tab strip colour in one go.
 */
package com.teltenia.notificationtoolbar;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import lib.dialogs.core.Dialog2;
import lib.dialogs.core.SingleChoiceCallback;

/** The background picked (0 black, 1 white): stored, and shown on the tabs at once. */
class BackgroundChoiceListener implements SingleChoiceCallback {
    final NotificationToolbarMoreActivity activity;
    final Context context;

    BackgroundChoiceListener(NotificationToolbarMoreActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean onSelection(Dialog2 dialog, View itemView, int which, CharSequence text) {
        // Only kept in the activity here; DoneClickListener writes this index to preferences.
        activity.backgroundIndex = which;
        // The label text is stored at once, so it stays even if the screen is later cancelled.
        LauncherPrefs.setNotificationToolbarBackground(context, text.toString());
        // Any choice other than 0 gives the white colour.
        activity.tabContainer.setBackgroundColor(context.getResources().getColor(which == 0
                ? R.color.notification_toolbar_bg_black : R.color.notification_toolbar_bg_white));
        return true;
    }
}
