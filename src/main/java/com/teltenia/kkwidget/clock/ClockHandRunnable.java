/*
 * Sets the owning ClockWidget's hand rotations from the current time and redraws it; while
 * ClockWidget.screenOn is true, the second hand is left alone and the hour and minute hands move
 * only once per minute.
 */
package com.teltenia.kkwidget.clock;

import java.util.Calendar;

class ClockHandRunnable implements Runnable {

    final ClockWidget owner;

    ClockHandRunnable(ClockWidget clockWidget) {
        owner = clockWidget;
    }

    public void run() {
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (ClockWidget.screenOn) {
            owner.hourView.setRotation((float) ((minute / 2.0f) + (hour * 30)));
            owner.minuteView.setRotation(minute * 6.0f);
        } else {
            // Seconds add smooth motion: at 3:30:30 the hour hand is 0.25 + 15 + 90 = 105.25
            // degrees and the minute hand is 3 + 180 = 183 degrees.
            owner.hourView.setRotation((float) ((second / 120.0f) + ((minute / 2.0f) + (hour * 30))));
            owner.minuteView.setRotation((float) ((second / 10.0f) + (minute * 6)));
            owner.secondView.setRotation(second * 6.0f);
        }
        owner.invalidate();
    }
}
