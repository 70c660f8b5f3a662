/*
 * Refreshes one RahmenWidget when a crop is saved: on ACTION_SHOW_UPDATE it reloads the widget's
 * record from the widget's store and redraws it.
 */
package com.teltenia.kkwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.kkwidget.rahmen.util.PhotoRecord;

class WidgetUpdateReceiver extends BroadcastReceiver {

    final RahmenWidget widget;

    WidgetUpdateReceiver(RahmenWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), RahmenWidget.ACTION_SHOW_UPDATE)){
            // The broadcast has no widget id, so every registered widget reloads its own record,
            // and one without a stored record stays unchanged.
            PhotoRecord item = widget.store.load(widget.widgetId);
            if (item != null){
                widget.updateView(item);
            }
        }
    }
}
