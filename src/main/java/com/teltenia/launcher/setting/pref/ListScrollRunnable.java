/*
 * When run, scrolls a ListView smoothly to a fixed position, swallowing any Throwable the scroll
 * raises.
 */
package com.teltenia.launcher.setting.pref;

import android.widget.ListView;

class ListScrollRunnable implements Runnable {
    final ListView listView;
    final int position;
    ListScrollRunnable(ExpandablePreferenceGroup expandablePreferenceGroup, ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }
    @Override
    public final void run() {
        try{
            // The second argument is a bound position: the scroll stops before row 0 would leave
            // the screen.
            listView.smoothScrollToPosition(position, 0);
        }catch (Throwable ignored){

        }
    }
}
