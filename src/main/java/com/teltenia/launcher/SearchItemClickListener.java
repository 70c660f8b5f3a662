/*
 * Item-click listener for the T9 result list. It opens the tapped app through the launcher held by
 * TNineAppSearch.
 */
package com.teltenia.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.util.AppLaunchUtils;

/**
 * A tap on a T9 result starts the app.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final TNineAppSearch search;

    SearchItemClickListener(TNineAppSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) parent.getItemAtPosition(position);
        // Items with no component are ignored. Only the package name is passed on, not the
        // component's class name.
        if (app != null && app.componentName != null) {
            AppLaunchUtils.launchApp(search.launcher, app.componentName.getPackageName());
        }
    }
}
