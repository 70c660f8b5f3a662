/*
 * Close listener for the sliding menu: once the menu has closed, a SidebarFragment menu refreshes
 * its containers, and other fragment types and null are ignored.
 */
package com.teltenia.slidingmenu;

import com.teltenia.slidingmenu.lib.SlidingMenu;

/**
 * The sidebar closed: its containers stop loading.
 */
class ReplyPollThread implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    ReplyPollThread(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (activity.menuFragment instanceof SidebarFragment) {
            ((SidebarFragment) activity.menuFragment).refreshContainers();
        }
    }
}
