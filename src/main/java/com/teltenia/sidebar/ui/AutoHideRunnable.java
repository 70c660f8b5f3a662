/*
 * Runnable that collapses the sidebar when it runs, unless the sidebar is pinned at that moment.
 */
package com.teltenia.sidebar.ui;

class AutoHideRunnable implements Runnable {
    final SidebarView sidebar;

    AutoHideRunnable(SidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void run() {
        if (!sidebar.pinned) {
            sidebar.setExpanded(false);
        }
    }
}
