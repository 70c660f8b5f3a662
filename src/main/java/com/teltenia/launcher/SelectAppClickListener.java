/*
 * Click listener that hands every tapped row of the group app selector to the activity's
 * ItemClick.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * A tap on a row of the group editor adds the app to the group or takes it out.
 */
class SelectAppClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    SelectAppClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view passed on is the row. SelectAppsAdapter sets each row's tag to its AppInfo.
        activity.ItemClick(v);
    }
}
