/*
 * Refreshes a DigitalClock's text from the current time, then reposts itself on the clock's
 * handler for the next whole minute of uptime. A stopped clock is left untouched, and a set
 * skipNext is cleared instead of rescheduling.
 */
package com.teltenia.launcher;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTickRunnable implements Runnable {
    final DigitalClock clock;

    ClockTickRunnable(DigitalClock clock1) {
        this.clock = clock1;
    }

    @Override
    public void run() {
        if (this.clock.stopped) {
            return;
        }

        this.clock.calendar.setTimeInMillis(System.currentTimeMillis());
        this.clock.setText(DateFormat.format(this.clock.format, this.clock.calendar));
        this.clock.invalidate();
        if (!this.clock.skipNext) {
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next minute boundary, e.g. uptime 125000 gives 60000 - 5000 +
            // 125000 = 180000; an exact boundary waits a full minute.
            long postTime = (60000 - (now % 60000)) + now;
            this.clock.handler.postAtTime(this.clock.tickRunnable, postTime);
        } else if (this.clock.skipNext) {
            this.clock.skipNext = false;
        }
    }

}
