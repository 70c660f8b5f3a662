/*
 * Forwards each click on the widget view to the owning ClockWidget's openAlarmClock.
 */
package com.teltenia.kkwidget.clock;

import android.view.View;

class ViewClickListener implements android.view.View.OnClickListener {
    final ClockWidget owner;

    ViewClickListener(ClockWidget clockWidget) {
        owner = clockWidget;
    }

    public void onClick(View view) {
        owner.openAlarmClock();
    }
}
