/*
 * Opens the photo picker chain for the tapped widget, passing the widget's id through
 * RahmenWidget.startSelectPhoto.
 */
package com.teltenia.kkwidget.rahmen;

import android.content.Context;
import android.view.View;

class WidgetClickListener implements View.OnClickListener {
    final RahmenWidget widget;

    WidgetClickListener(RahmenWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        Context context = widget.getContext();
        RahmenWidget.startSelectPhoto(context, widget.widgetId);
    }
}
