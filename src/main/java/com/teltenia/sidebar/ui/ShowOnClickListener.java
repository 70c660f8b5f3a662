/*
 * Click listener that expands its sidebar by calling expandSidebar on the instance given at
 * construction.
 */
package com.teltenia.sidebar.ui;

import android.view.View;

class ShowOnClickListener implements View.OnClickListener {
    final SidebarView sidebar;

    ShowOnClickListener(SidebarView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onClick(View view) {
        sidebar.expandSidebar();
    }
}
