package com.teltenia.launcher.theme.store;

import c.a.a.i_2;
import c.a.a.p;
import c.l.a.a_2;

class ThemeDownloadCallback extends i_2 {
    final ThemeOnlineView onlineView;
    final String pkgName;
    final String url;

    ThemeDownloadCallback(ThemeOnlineView themeOnlineView, String str, String str2) {
        this.onlineView = themeOnlineView;
        this.pkgName = str;
        this.url = str2;
    }

    @Override
    public void d(p dialog) {
        // The package name and url are kept from construction. The download starts before the
        // click is logged.
        this.onlineView.downloadTheme(this.pkgName, this.url);
        a_2.a(this.onlineView.context, "theme_click_download");
    }
}
