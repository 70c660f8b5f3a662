/*
 * Logs the click_desktop_search_cancel analytics event when the dialog's negative button is
 * pressed; the AlertDialog's own button handling closes the dialog.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

import stats.tracking.events.Analytics;

class SearchCancelClickListener implements DialogInterface.OnClickListener {
    final SearchBarLongClickListener launcher;

    SearchCancelClickListener(SearchBarLongClickListener listener) {
        launcher = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEvent(launcher.launcher.getApplicationContext(), "click_desktop_search_cancel");
    }
}
