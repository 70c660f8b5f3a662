/*
 * A launcher clock view that inflates four digit images and a date line, then keeps them current
 * by posting one shared DigitUpdater onto its own Handler. A refresh is posted on attach and when
 * the window becomes visible. It is also posted on each minute tick, on a time, date or zone
 * change, and on screen-on. The time receiver is dropped on detach, when the window is gone and on
 * screen-off, so no ticks are handled while nothing is shown. Two boolean flags guard both
 * receivers because several paths register and unregister them. Tapping the digital area opens the
 * clock-app intent found at construction, if there is one.
 */
package com.teltenia.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.kkwidget.clock.ClockWidget;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

public class DigitalClockView extends TouchFrameLayout {
    ImageView hourTens;
    ImageView hourDigit;
    ImageView minuteTens;
    ImageView minuteDigit;
    TextView dateText;
    DigitUpdater updateTask;
    Handler handler;
    /**
     * Indexed directly by a digit value 0 to 9, so entry n must be the drawable that shows n.
     */
    static final int[] digitResIds = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    Intent clickIntent;
    private View digitalParent;
    private final BroadcastReceiver timeTickReceiver = new DateChangeReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * These flags make repeated register calls no-ops and limit unregisterReceiver to a registered
     * receiver, since unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean timeReceiverRegistered;
    private boolean screenReceiverRegistered;

    /**
     * Posts an immediate refresh so the digits are correct as soon as the view appears, instead of
     * waiting for the next minute tick.
     */
    protected void onAttachedToWindow() {
        if (this.handler != null && this.updateTask != null) {
            this.handler.post(this.updateTask);
        }

        this.registerTimeReceiver();
        IntentFilter screenIf = new IntentFilter();
        screenIf.addAction("android.intent.action.SCREEN_ON");
        screenIf.addAction("android.intent.action.SCREEN_OFF");
        if (!this.screenReceiverRegistered) {
            this.getContext().registerReceiver(this.screenReceiver, screenIf);
            this.screenReceiverRegistered = true;
        }

        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        this.unregisterTimeReceiver();
        if (this.screenReceiverRegistered) {
            this.getContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiverRegistered = false;
        }

        // Drops any pending refresh so the updater does not run against a detached view.
        if (this.handler != null && this.updateTask != null) {
            this.handler.removeCallbacks(this.updateTask);
        }

        super.onDetachedFromWindow();
    }

    public DigitalClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
        this.digitalParent = this.findViewById(R.id.digital_parent);
        this.hourTens = (ImageView)this.findViewById(R.id.hour_tens);
        this.hourDigit = (ImageView)this.findViewById(R.id.hour_digit);
        this.minuteTens = (ImageView)this.findViewById(R.id.minute_tens);
        this.minuteDigit = (ImageView)this.findViewById(R.id.minute_digit);
        this.dateText = (TextView)this.findViewById(R.id.digital_date);
        this.updateTask = new DigitUpdater(this);
        this.handler = new Handler();
        // Intent opened when the clock is tapped
        this.clickIntent = ClockWidget.findClockAppIntent(context);
        this.digitalParent.setOnClickListener(new IntentClickListener(this));
    }

    /**
     * TIME_TICK arrives once a minute, and TIME_SET and timezone changes make the shown time jump.
     * All three post a refresh through DateChangeReceiver.
     */
    final void registerTimeReceiver() {
        IntentFilter timeIf = new IntentFilter();
        timeIf.addAction("android.intent.action.TIME_TICK");
        timeIf.addAction("android.intent.action.TIME_SET");
        timeIf.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (!this.timeReceiverRegistered) {
            this.getContext().registerReceiver(this.timeTickReceiver, timeIf, (String)null, this.getHandler());
            this.timeReceiverRegistered = true;
        }

    }

    final void unregisterTimeReceiver() {
        if (this.timeReceiverRegistered) {
            this.getContext().unregisterReceiver(this.timeTickReceiver);
            this.timeReceiverRegistered = false;
        }

    }

    /**
     * VISIBLE re-posts a refresh and resubscribes, while 8 is View.GONE, which unsubscribes and
     * cancels pending refreshes. INVISIBLE matches neither branch, so ticks keep arriving while
     * the window is only invisible.
     */
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE && this.updateTask != null && this.handler != null) {
            this.handler.post(this.updateTask);
            this.registerTimeReceiver();
        } else if (8 == visibility && this.updateTask != null && this.handler != null) {
            this.unregisterTimeReceiver();
            this.handler.removeCallbacks(this.updateTask);
        }

        super.onWindowVisibilityChanged(visibility);
    }
}
