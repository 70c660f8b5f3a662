/*
 * Click handler that forwards every click to the owning ClockWidget's openAlarmClock.
 */
package com.teltenia.kkwidget.clock;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final ClockWidget owner;

    RetryClickListener(ClockWidget clockWidget) {
        owner = clockWidget;
    }

    public void onClick(View view) {
        owner.openAlarmClock();
    }
}
