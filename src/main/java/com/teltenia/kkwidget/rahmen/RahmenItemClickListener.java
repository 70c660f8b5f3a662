/*
 * Handles a tap on a frame type in SelectRahmenActivity: it stores the choice for the widget,
 * broadcasts ACTION_SELECT_PHOTO and closes the chooser.
 */
package com.teltenia.kkwidget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RahmenItemClickListener implements AdapterView.OnItemClickListener {
    final SelectRahmenActivity activity;

    RahmenItemClickListener(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        RahmenItem item = (RahmenItem) view.getTag();
        String sTypeString = item.getType();
        // Widget id and drop flag come from the intent built by SelectRahmenActivity.start, and
        // default to 0 and false.
        int iAppWidgetId = activity.getIntent().getIntExtra(
                RahmenWidget.EXTRA_WIDGET_ID, 0);
        boolean drop = activity.getIntent().getBooleanExtra(
                RahmenWidget.EXTRA_IS_DROP_WIDGET, false);

        // Saved before the broadcast, so a receiver of ACTION_SELECT_PHOTO can already load the
        // record.
        activity.saveRahmen(sTypeString, iAppWidgetId);
        Intent sendIntent = new Intent(RahmenWidget.ACTION_SELECT_PHOTO);
        sendIntent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, iAppWidgetId);
        sendIntent.putExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, drop);
        activity.sendBroadcast(sendIntent);
        activity.finish();
    }
}
