/*
 * Screen timeout choices from 15 seconds to 30 minutes, each pairing a label string resource with
 * its duration in milliseconds.
 */
package app.screen.mode;

import android.content.Context;

import com.teltenia.launcher.coom.R;

import java.util.concurrent.TimeUnit;

public enum TimeoutOption {
    /**
     * TimeUnit converts each duration to milliseconds: 15 seconds becomes 15000 and 30 minutes
     * becomes 1800000.
     */
    SEC_15(R.string.timeout_15s, TimeUnit.SECONDS.toMillis(15)),
    SEC_30(R.string.timeout_30s, TimeUnit.SECONDS.toMillis(30)),
    MIN_01(R.string.timeout_1m, TimeUnit.MINUTES.toMillis(1)),
    MIN_02(R.string.timeout_2m, TimeUnit.MINUTES.toMillis(2)),
    MIN_05(R.string.timeout_5m, TimeUnit.MINUTES.toMillis(5)),
    MIN_10(R.string.timeout_10m, TimeUnit.MINUTES.toMillis(10)),
    MIN_30(R.string.timeout_30m, TimeUnit.MINUTES.toMillis(30));

    private int labelResId;
    private long durationMillis;
    TimeoutOption(int resId, long duration){
        this.labelResId = resId;
        this.durationMillis = duration;
    }

    public String getLabel(Context context){
        return context.getString(labelResId);
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
