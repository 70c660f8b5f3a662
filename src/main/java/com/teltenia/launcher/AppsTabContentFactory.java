/*
 * Supplies TabHost content by returning the one AppsCustomizePagedView given at construction,
 * whatever tab tag is requested.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.TabHost;

class AppsTabContentFactory implements TabHost.TabContentFactory {
    final AppsCustomizePagedView content;

    AppsTabContentFactory(AppsCustomizeTabHost appsCustomizeTabHost, AppsCustomizePagedView appsCustomizePagedView) {
        content = appsCustomizePagedView;
    }

    public View createTabContent(String str) {
        return content;
    }
}
