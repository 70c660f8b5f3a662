/*
 * Switches the setting activity to this listener's tab. A click on a page other than the current
 * one updates the tabs (new index, then old index) and moves the pager.
 */
package com.teltenia.kidzone;

import android.view.View;

public class PageSelectClickListener implements View.OnClickListener {
    final KidzoneSettingActivity activity;
    private int index = 0;

    public PageSelectClickListener(KidzoneSettingActivity a, int index) {
        super();
        this.activity = a;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentPage != this.index) {
            activity.updateTabs(this.index, activity.currentPage);
            activity.pager.setCurrentItem(this.index);
        }
    }
}
