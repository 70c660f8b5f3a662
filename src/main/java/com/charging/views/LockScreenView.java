/*
 * Shows charging status on the lock screen: a charging monitor calls the ChargingListener methods,
 * which fill the level, state, time and date text views. Each view is looked up by id in the
 * inflated layout on every call. A static helper answers a lower-case country code, which the
 * prime purchase gate reads.
 */
package com.charging.views;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.ChargingState;
import com.teltenia.launcher.coom.R;

import java.util.Locale;

import app.charging.monitor.ChargingListener;

/**
 * The charging lock screen's face: time, date, battery level and charging state.
 */
public class LockScreenView extends LinearLayout implements ChargingListener {

    /**
     * Used when inflating from XML; the text views must be in the layout before any setter runs.
     */
    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The level fills the charging_level format string, e.g. 85 is placed into it as 85.
     */
    @Override
    public void setLevel(int level) {
        ((TextView) findViewById(R.id.charging_level)).setText(
                getResources().getString(R.string.charging_level, level));
    }

    @Override
    public void setInfo(ChargingState state) {
        // Any state other than FULL or CHARGING, null included, shows the discharging text.
        int text = state == ChargingState.FULL ? R.string.charging_state_full
                : state == ChargingState.CHARGING ? R.string.charging_state_charging
                : R.string.charging_state_discharging;
        ((TextView) findViewById(R.id.charging_state)).setText(text);
    }

    /**
     * The time, then the date.
     */
    @Override
    public void setMessages(CharSequence... messages) {
        // With fewer than two messages the missing fields keep their old text, and anything past
        // the date is ignored.
        if (messages.length > 0) {
            ((TextView) findViewById(R.id.charging_time)).setText(messages[0]);
        }
        if (messages.length > 1) {
            ((TextView) findViewById(R.id.charging_date)).setText(messages[1]);
        }
    }

    /**
     * The SIM's country, else the network's, else the locale's (lower case ISO code).
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        // The network country is tried only when a TelephonyManager exists and the SIM gives
        // nothing, e.g. SIM "" and network "US" answer "us".
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getNetworkCountryIso();
        }
        // With no telephony service both steps fall through to the locale; if its country is empty
        // too, the answer is the empty string.
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.US keeps lower-casing fixed whatever the device language, so callers can compare
        // against "us".
        return iso.toLowerCase(Locale.US);
    }
}
