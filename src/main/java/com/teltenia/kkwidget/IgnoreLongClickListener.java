/*
 * A long-click listener that returns false, so it never consumes the event; its constructor
 * argument is ignored.
 */
package com.teltenia.kkwidget;

import android.view.View;

class IgnoreLongClickListener implements View.OnLongClickListener {

    IgnoreLongClickListener(SearchWidgetView searchWidgetView) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
