/*
 * Click listener that opens the launcher's app list with the tab host's appsPane apps, but only
 * when the host's context is a Launcher.
 */
package com.teltenia.launcher;

import android.view.View;

import java.util.List;

class ShowAppsClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    ShowAppsClickListener(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.tabHost = appsCustomizeTabHost;
    }

    public void onClick(View view) {
        if (this.tabHost.context instanceof Launcher) {
            ((Launcher) this.tabHost.context).showAppList((List) this.tabHost.appsPane.apps);
        }
    }
}
