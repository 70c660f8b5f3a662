/*
 * Receiver owned by one FreeStyleWidget. On the widget-change action it rebinds or refreshes that
 * widget, but only when the intent's widget id equals the owner's.
 */
package com.teltenia.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class WidgetChangeReceiver extends BroadcastReceiver {

    final FreeStyleWidget owner;

    WidgetChangeReceiver(FreeStyleWidget ctx) {
        owner = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(),
                "com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
            int widgetId = intent.getIntExtra("intent_widget_id", -1);
            if (owner.widgetId != widgetId) {
                return;
            }
            // If no layout was created on the first bind, the full bindWidget is retried so a
            // newly saved switch pattern can take effect; otherwise only the data is reloaded.
            if (owner.layoutSource == null || owner.shapeView == null) {
                owner.bindWidget(owner.widgetId);
            } else {
                owner.refreshLayout();
            }
        }
    }
}
