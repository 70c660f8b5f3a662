/*
 * Dialog listener that starts downloading the theme package from the stored URL through the online
 * view when the positive button is pressed, then logs a download-click event.
 */
package com.teltenia.launcher.theme.store;

import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Dialog2;
import stats.tracking.events.Analytics;

class ThemeDownloadCallback extends DownloadListener {
    final ThemeOnlineView onlineView;
    final String pkgName;
    final String url;

    ThemeDownloadCallback(ThemeOnlineView themeOnlineView, String str, String str2) {
        this.onlineView = themeOnlineView;
        this.pkgName = str;
        this.url = str2;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        this.onlineView.downloadTheme(this.pkgName, this.url);
        Analytics.logEvent(this.onlineView.context, "theme_click_download");
    }
}
