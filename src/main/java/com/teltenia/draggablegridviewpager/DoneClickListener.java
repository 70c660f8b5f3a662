/*
 * Handles Done by writing the activity's queued rows through commitPendingChanges, calling
 * LauncherPrefs.markDrawerOrderChanged, storing 3 through setAppsSortNewSecond, and then finishing
 * with RESULT_OK.
 */
package com.teltenia.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DoneClickListener
        implements View.OnClickListener {

    final DraggableGridViewPagerTestActivity activity;

    DoneClickListener(DraggableGridViewPagerTestActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.commitPendingChanges();
        LauncherPrefs.markDrawerOrderChanged(activity);
        LauncherPrefs.setAppsSortNewSecond(activity, 3);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
