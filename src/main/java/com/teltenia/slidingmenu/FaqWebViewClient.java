/*
 * Open listener for the sliding menu: once the menu has opened, a SidebarFragment menu notifies
 * its containers, and any other fragment or null is ignored.
 */
package com.teltenia.slidingmenu;

import com.teltenia.slidingmenu.lib.SlidingMenu;

/**
 * The sidebar opened: its containers start loading.
 */
class FaqWebViewClient implements SlidingMenu.OnOpenedListener {
    final BaseActivity activity;

    FaqWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        if (activity.menuFragment instanceof SidebarFragment) {
            ((SidebarFragment) activity.menuFragment).notifyContainersShown();
        }
    }
}
