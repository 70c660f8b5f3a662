/*
 * Handles a tap in the drawer sorting list. Row 3 opens PrimeActivity when prime is inactive, and
 * otherwise starts DraggableGridViewPagerTestActivity for a result with request code 301. Every
 * other row stores the matching entry of activity.sortValues as the sort setting and closes the
 * screen.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltenia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.prime.PrimeActivity;

class DrawerSortingItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerSortingActivity activity;
    DrawerSortingItemClickListener(DrawerSortingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        if (which == 3) {
            if (!AppLaunchUtils.isPrimeActive(this.activity)) {
                PrimeActivity.launch(this.activity);
            } else {
                Intent drawerCustomIntent = new Intent(this.activity, DraggableGridViewPagerTestActivity.class);
                activity.startActivityForResult(drawerCustomIntent, 301);
            }
        } else {
            // which indexes sortValues directly, so sortValues needs an entry at every row index
            // except 3.
            LauncherPrefs.setAppsSortNewSecond(activity, activity.sortValues[which]);
            activity.finish();
        }
    }
}
