/*
 * When run, restores a scroll view to full opacity and hides the sidebar's first three action
 * views; actionViews must hold at least three entries.
 */
package com.teltenia.sidebar.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

class ResetViewsRunnable implements Runnable {
    final SidebarView sidebar;
    final HorizontalScrollView scrollView;

    ResetViewsRunnable(SidebarView sidebar, HorizontalScrollView scrollView) {
        this.sidebar = sidebar;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.setAlpha(1.0f);

        sidebar.actionViews[0].setVisibility(View.GONE);
        sidebar.actionViews[1].setVisibility(View.GONE);
        sidebar.actionViews[2].setVisibility(View.GONE);
    }
}
