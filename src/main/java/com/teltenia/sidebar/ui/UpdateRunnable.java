/*
 * Runnable that calls update on the sidebar it holds, so the update can be posted.
 */
package com.teltenia.sidebar.ui;

class UpdateRunnable implements Runnable {
    final SidebarView sidebar;
    UpdateRunnable(SidebarView sidebar) {
        this.sidebar = sidebar;
    }
    @Override
    public void run() {
        sidebar.update();
    }
}
