/*
 * Dialog click handler that turns off the persistent desktop search bar: it stores the setting as
 * false, hides the bar on the owner's launcher, then logs the removal event.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import stats.tracking.events.Analytics;

class DesktopSearchRemoveListener implements DialogInterface.OnClickListener {
    final SearchBarLongClickListener owner;
    DesktopSearchRemoveListener(SearchBarLongClickListener owner) {
        this.owner = owner;
    }

    /**
     * Acts the same for any button, since which is never read.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherPrefs.setPersistentSearchBar(owner.launcher.getApplicationContext(), false);
        owner.launcher.hideDesktopSearchBar();
        Analytics.logEvent(owner.launcher.getApplicationContext(), "click_desktop_search_remove");
    }

}
