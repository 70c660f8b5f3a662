/*
 * Broadcast receiver that, on any intent, posts the widget's updateRunnable to the widget's
 * handler, so the refresh runs on that handler's thread instead of inside onReceive.
 */
package com.teltenia.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CleanCompleteReceiver extends BroadcastReceiver {
    final SearchWidgetView searchWidget;

    CleanCompleteReceiver(SearchWidgetView searchWidgetView) {
        this.searchWidget = searchWidgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        searchWidget.handler.post(searchWidget.updateRunnable);
    }
}
