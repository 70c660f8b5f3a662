/*
 * Broadcast receiver that finishes adding a widget whose setup was left pending in an
 * EditModePagedView. It handles four actions: frame photo selection, contact creation, free-style
 * widget creation and a clock update; any other action returns without effect. The first three
 * require the intent's widget id to equal the app state's pending widget id, and every branch
 * requires a non-null pendingAddInfo. Each branch passes the pending info to completeAddWidget,
 * with the workspace target cell when the widget was dropped, clears pendingAddInfo, then logs a
 * category event named for the widget kind.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.kkwidget.kkcontact.ContactWidget;
import com.teltenia.kkwidget.rahmen.RahmenWidget;
import stats.tracking.events.Analytics;

class WidgetAddReceiver extends BroadcastReceiver {
    final EditModePagedView pagedView;

    WidgetAddReceiver(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            String action = intent.getAction();
            String eventName = null;
            int[] drawRect;
            // TextUtils.equals accepts null, so a null action matches no branch and returns at the
            // final test.
            if (TextUtils.equals(action, RahmenWidget.ACTION_SELECT_PHOTO)) {
                int widgetId = intent.getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, RahmenWidget.INVALID_ID);
                boolean isDropWidget = intent.getBooleanExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, false);
                // The pending id is cast to int before comparing. A mismatch means the broadcast
                // belongs to another widget, so it returns without clearing pendingAddInfo or
                // logging.
                if (widgetId != (int) LauncherAppState.getInstance().getPendingWidgetId())
                    return ;
                if (pagedView.pendingAddInfo == null)
                    return ;
                // Dropped widgets go to the cell they were dropped on
                drawRect = isDropWidget ? pagedView.launcher.workspace.targetCell : null;
                // Only this branch checks the result: the photo picker opens only when
                // completeAddWidget returns true, while pendingAddInfo is cleared either way.
                if (pagedView.completeAddWidget(pagedView.pendingAddInfo.widgetInfo, pagedView.pendingAddInfo, drawRect)) {
                    RahmenWidget.startSelectPhoto(pagedView.launcher, widgetId);
                }
                // Clearing it makes a repeated broadcast for the same id stop at the null check
                // above.
                pagedView.pendingAddInfo = null;
                eventName = "Add frame widget";
            } else if (TextUtils.equals(action, ContactWidget.ACTION_SELECT_CREATE_CONTACT)) {
                int widgetId = intent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
                boolean isDropWidget = intent.getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);
                if (widgetId != (int) LauncherAppState.getInstance().getPendingWidgetId())
                    return ;
                if (pagedView.pendingAddInfo == null)
                    return ;
                drawRect = isDropWidget ? pagedView.launcher.workspace.targetCell : null;
                pagedView.completeAddWidget(pagedView.pendingAddInfo.widgetInfo, pagedView.pendingAddInfo, drawRect);
                pagedView.pendingAddInfo = null;
                eventName = "Add contact widget";
            } else if (TextUtils.equals(action, "com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // With -1 as the default, an intent without the extra matches only when the
                // pending id is also -1.
                int widgetId = intent.getIntExtra("appWidgetId", -1);
                boolean isDropWidget = intent.getBooleanExtra(FreeStyleUtils.EXTRA_DROP_WIDGET, false);
                if (widgetId != (int) LauncherAppState.getInstance().getPendingWidgetId())
                    return ;
                if (pagedView.pendingAddInfo == null)
                    return ;
                drawRect = isDropWidget ? pagedView.launcher.workspace.targetCell : null;
                pagedView.completeAddWidget(pagedView.pendingAddInfo.widgetInfo, pagedView.pendingAddInfo, drawRect);
                pagedView.pendingAddInfo = null;
                eventName = "Add free style widget";
            } else if (!TextUtils.equals(action, "action_clock_view_update")) {
                return ;
            } else {
                // This branch has no widget-id check, so any clock update broadcast completes
                // whatever add is pending.
                boolean isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
                if (pagedView.pendingAddInfo == null)
                    return ;
                drawRect = isDropWidget ? pagedView.launcher.workspace.targetCell : null;
                pagedView.completeAddWidget(pagedView.pendingAddInfo.widgetInfo, pagedView.pendingAddInfo, drawRect);
                pagedView.pendingAddInfo = null;
                eventName = "Add kk clock widget";
            }
            // This line is reached only from the four handled branches, so eventName is always set
            // here.
            Analytics.logCategoryEvent(pagedView.launcher, "Widget", eventName);
        }
    }
}
