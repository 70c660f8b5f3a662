/*
 * Creates the host view for a pending app widget and places it, hidden, in the drag layer.
 */
package com.teltenia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

class WidgetAddRunnable implements Runnable {
    final EditModePagedView page;
    final AppWidgetProviderInfo info;
    final PendingAppWidgetInfo item;

    WidgetAddRunnable(EditModePagedView view, AppWidgetProviderInfo info, PendingAppWidgetInfo item) {
        this.page = view;
        this.info = info;
        this.item = item;
    }

    @Override
    public void run()
    {
        // Work happens only in state 1. Moving to state 2 right after the view is created makes a
        // second run of this runnable do nothing.
        if (page.pendingWidgetState == 1)
        {
            AppWidgetHostView hostView = page.launcher.getAppWidgetHost().createView(page.getContext(), page.pendingWidgetId, info);
            item.hostView = hostView;
            page.pendingWidgetState = 2;
            hostView.setVisibility(View.INVISIBLE);
            // The view is sized by the workspace's estimate for the item's span, pinned at (0, 0)
            // with a custom position, and kept invisible until it is shown.
            int[] size = page.launcher.getWorkspace().estimateItemSize(item.spanX, item.spanY, false);
            DragLayer.LayoutParams params = new DragLayer.LayoutParams(size[0], size[1]);
            params.y = 0;
            params.x = 0;
            params.customPosition = true;
            hostView.setLayoutParams(params);
            page.launcher.getDragLayer().addView(hostView);
        }
    }
}
