/*
 * Clock widget variant that fills LiuDigitalClock's hooks: it uses the digital_clock_widget5
 * layout and shows the date but neither weather nor alarm.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltenia.launcher.coom.R;

public class LiuDigitalClock5 extends LiuDigitalClock {

    public LiuDigitalClock5(Context context, AttributeSet attrset) {
        // Two-argument form, used for XML inflation, delegates with default style 0.
        this(context, attrset, 0);
    }

    public LiuDigitalClock5(Context context, AttributeSet attrset, int i) {
        super(context, attrset, i);
    }

    @Override
    protected boolean showsDate() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.digital_clock_widget5;
    }


    @Override
    protected boolean showsWeather() {
        return false;
    }

    @Override
    protected boolean showsAlarm() {
        return false;
    }
}
