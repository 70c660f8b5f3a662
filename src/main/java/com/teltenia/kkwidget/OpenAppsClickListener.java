/*
 * Click listener that opens the launcher's all-apps view on the Applications page through the held
 * SearchWidgetView's context.
 */
package com.teltenia.kkwidget;

import android.view.View;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.PageTarget;

class OpenAppsClickListener implements View.OnClickListener {
    final SearchWidgetView searchWidget;

    OpenAppsClickListener(SearchWidgetView searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onClick(View view) {
        // Only a Launcher context can open that view; with any other context the click does
        // nothing.
        if (searchWidget.context instanceof Launcher) {
            ((Launcher) searchWidget.context).showAllApps(true, PageTarget.Applications,
                    true);
        }
    }
}
