/*
 * TextView clock: the constructor picks a 12- or 24-hour pattern, attaching registers a settings
 * observer and starts the tick runnable, and detaching stops both. The handler, tick runnable and
 * observer are made anew on each attach.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Text clock that redraws on each whole minute while attached, and follows the system 12/24-hour
 * setting.
 */
public class DigitalClock extends TextView {
    Calendar calendar;
    String format;
    Handler handler;
    boolean skipNext;
    /**
     * True from detach until the next attach.
     */
    boolean stopped;
    Runnable tickRunnable;
    private ContentObserver formatObserver;

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        setFormat();
    }

    /** Called by ClockObserver when the 12/24-hour setting changes. */
    static void access$7200(DigitalClock clock) {
        clock.setFormat();
    }

    private void setFormat() {
        // A 24-hour pattern with a two-digit hour, or a 12-hour one with no AM/PM marker.
        format = DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopped = false;
        // Bound to the attaching thread's looper, the main thread for a view.
        handler = new Handler();
        formatObserver = new ClockObserver(this);
        // Descendant uris count too, so any change under the 12/24 setting resets the pattern.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, formatObserver);
        tickRunnable = new ClockTickRunnable(this);
        // The first tick runs now, so the text is set on attach rather than a minute later.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        // Drops a pending tick, so a detached clock is not updated again.
        handler.removeCallbacks(tickRunnable);
        getContext().getContentResolver().unregisterContentObserver(formatObserver);
    }
}
