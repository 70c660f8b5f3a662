/*
 * Click listener for the apps tab host that forwards each click to Launcher.onTabActionClick.
 */
package com.teltenia.launcher;

import android.view.View;

class AppsTabClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    AppsTabClickListener(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.tabHost = appsCustomizeTabHost;
    }

    public void onClick(View view) {
        // The host's context may not be a Launcher, and in that case the click is ignored instead
        // of failing the cast.
        if (this.tabHost.context instanceof Launcher) {
            ((Launcher) this.tabHost.context).onTabActionClick();
        }
    }
}
