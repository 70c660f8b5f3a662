/*
 * Clock view inflated from a layout that subclasses can replace, with the date, weather and alarm
 * lines each shown or removed by an overridable hook. updateTime writes the time, date and next
 * alarm. It runs once in the constructor, again on attach, and on every time tick, clock change or
 * time-zone change while the receiver is registered between attach and detach.
 */
package com.weather.widget;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

/**
 * Digital clock for the weather-clock widget (8094): time, and by variant a date, a weather line
 * and the next alarm. It redraws on each minute tick while attached.
 */
public class LiuDigitalClock extends FrameLayout {
    private TextView timeView;
    private TextView dateView;
    private TextView weatherView;
    private TextView alarmView;
    private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

    public LiuDigitalClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getLayoutId and the show hooks are called from this constructor, before a subclass's own
        // field initializers run, so an override sees those fields unset.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        timeView = (TextView) findViewById(R.id.liu_clock_time);
        dateView = (TextView) findViewById(R.id.liu_clock_date);
        weatherView = (TextView) findViewById(R.id.liu_clock_weather);
        alarmView = (TextView) findViewById(R.id.liu_clock_alarm);
        dateView.setVisibility(showsDate() ? View.VISIBLE : View.GONE);
        weatherView.setVisibility(showsWeather() ? View.VISIBLE : View.GONE);
        alarmView.setVisibility(showsAlarm() ? View.VISIBLE : View.GONE);
        // Filling the views here gives the clock text before it is attached.
        updateTime();
    }

    protected int getLayoutId() {
        return R.layout.liu_digital_clock;
    }

    protected boolean showsDate() {
        return true;
    }

    protected boolean showsWeather() {
        return true;
    }

    protected boolean showsAlarm() {
        return true;
    }

    public void setClockColor(int color) {
        timeView.setTextColor(color);
        dateView.setTextColor(color);
        weatherView.setTextColor(color);
        alarmView.setTextColor(color);
    }

    void updateTime() {
        Context context = getContext();
        long now = System.currentTimeMillis();
        timeView.setText(DateFormat.getTimeFormat(context).format(now));
        dateView.setText(DateFormat.format("EEE, MMM d", now));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing alarm service, or no alarm set, gives an empty alarm line.
        AlarmManager.AlarmClockInfo next = am == null ? null : am.getNextAlarmClock();
        alarmView.setText(next == null ? "" : DateFormat.getTimeFormat(context).format(next.getTriggerTime()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // TIME_TICK arrives once a minute and reaches only receivers registered in code; the other
        // two actions catch manual clock and zone changes between ticks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow, because unregistering a receiver that
        // is not registered throws.
        getContext().unregisterReceiver(timeReceiver);
        super.onDetachedFromWindow();
    }

    static class TimeChangeReceiver extends BroadcastReceiver {
        final LiuDigitalClock owner;

        TimeChangeReceiver(LiuDigitalClock owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.updateTime();
        }
    }
}
