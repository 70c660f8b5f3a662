/*
 * Runs after a widget id is bound. It creates the host view for the binder's id, stores it on the
 * pending item, and adds it invisibly to the drag layer at the origin. The view is sized to the
 * item's estimated cell span, so it exists before the drop.
 */
package com.teltenia.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.view.View;

import com.teltenia.launcher.DragLayer;
import com.teltenia.launcher.PendingAppWidgetInfo;
import com.teltenia.launcher.Workspace;

class CreateWidgetViewRunnable implements
        Runnable {

    final WidgetBinder widget;

    CreateWidgetViewRunnable(WidgetBinder widgetBinder) {
        widget = widgetBinder;
    }

    @Override
    public void run() {
        // A value of -1 means no id is bound or prepare() has already cleared it, so nothing is
        // created.
        if (widget.appWidgetId == -1) {
            return;
        }
        AppWidgetHost widgetHost = widget.launcher.getAppWidgetHost();
        AppWidgetHostView appWidgetHostView = widgetHost.createView(widget.launcher, widget.appWidgetId, widget.providerInfo);
        widget.itemInfo.hostView = appWidgetHostView;
        // Resetting the id hands it to hostView, so prepare() deletes it through the host view
        // instead of as a bare id.
        widget.appWidgetId = -1;
        appWidgetHostView.setVisibility(View.INVISIBLE);
        Workspace workspace = widget.launcher.getWorkspace();
        PendingAppWidgetInfo itemInfo = widget.itemInfo;
        int[] location = workspace.estimateItemSize(itemInfo.spanX, itemInfo.spanY, true);
        DragLayer.LayoutParams windowLayoutParams = new DragLayer.LayoutParams(location[0], location[1]);
        windowLayoutParams.y = 0;
        windowLayoutParams.x = 0;
        windowLayoutParams.customPosition = true;
        appWidgetHostView.setLayoutParams(windowLayoutParams);
        widget.launcher.getDragLayer().addView(appWidgetHostView);
        // The dragged view is tagged with the pending item, which now carries the host view.
        widget.view.setTag(widget.itemInfo);
    }
}
