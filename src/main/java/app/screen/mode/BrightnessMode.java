/*
 * Fixed screen brightness choices, each pairing a label string resource with a percentage.
 */
package app.screen.mode;

import android.content.Context;

import com.teltenia.launcher.coom.R;

public enum BrightnessMode {
    /**
     * -1 stands for automatic brightness, so callers must check for it before treating value as a
     * percentage.
     */
    AUTO(R.string.brightness_auto, -1),
    PERCENT_5(R.string.brightness_5, 5),
    PERCENT_10(R.string.brightness_10, 10),
    PERCENT_50(R.string.brightness_50, 50),
    PERCENT_80(R.string.brightness_80, 80),
    PERCENT_100(R.string.brightness_100, 100);

    int labelResId;
    int value;

    BrightnessMode(int resId, int value) {
        this.labelResId = resId;
        this.value = value;
    }

    public String getLabel(Context context) {
        return context.getString(labelResId);
    }

    public int getValue() {
        return value;
    }
}
