/*
 * Runnable that asks the activity's menu fragment to refresh its adapter; the instanceof test
 * skips any other fragment type or null.
 */
package com.teltenia.slidingmenu;

/**
 * Refreshes the sidebar of the activity, when it has one.
 */
class ActivityLauncher implements Runnable {
    final BaseActivity activity;

    ActivityLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.menuFragment instanceof SidebarFragment) {
            ((SidebarFragment) activity.menuFragment).refreshAdapter();
        }
    }
}
