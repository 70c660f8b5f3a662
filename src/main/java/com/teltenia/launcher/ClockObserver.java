/*
 * Calls DigitalClock.access$7200 on its clock for every content change; the Handler ties delivery
 * to the constructing thread's Looper.
 */
package com.teltenia.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class ClockObserver extends ContentObserver {
    final DigitalClock clock;

    public ClockObserver(DigitalClock digitalClock) {
        super(new Handler());
        this.clock = digitalClock;
    }

    @Override
    public void onChange(boolean selfChange) {
        DigitalClock.access$7200(this.clock);
    }
}
