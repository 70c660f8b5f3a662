/*
 * Redraws a digital clock from the current time and date. It picks one of ten digit drawables from
 * the owner's shared table for each of the four time positions. It then writes a date line whose
 * pattern depends on the UI language. It runs on the owner's handler, posted by the view itself
 * and by its two receivers.
 */
package com.teltenia.kkwidget;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DigitUpdater implements Runnable {
    final DigitalClockView owner;

    DigitUpdater(DigitalClockView clockView) {
        this.owner = clockView;
    }

    public void run() {
        Calendar calendar = Calendar.getInstance();
        // Field 12 is Calendar.MINUTE, 0 to 59, so minute / 10 and minute % 10 always index inside
        // the ten-entry digit table.
        int minute = calendar.get(12);
        int hour;
        if (DateFormat.is24HourFormat(this.owner.getContext())) {
            hour = Calendar.getInstance().get(11);
        } else {
            // Field 10 is Calendar.HOUR, 0 to 11, so midnight and noon read 0 and are shown as 12;
            // in 24-hour mode field 11, HOUR_OF_DAY, gives 0 to 23.
            hour = Calendar.getInstance().get(10);
            if (hour == 0) {
                hour = 12;
            }
        }

        // Hours below 10 get no leading digit: 9 clears the tens image and shows only 9, while 12
        // shows 1 and 2.
        if (hour >= 10) {
            ImageView tensView = this.owner.hourTens;
            Drawable tensDrawable = this.owner.getResources().getDrawable(DigitalClockView.digitResIds[hour / 10]);
            tensView.setImageDrawable(tensDrawable);
        } else {
            this.owner.hourTens.setImageDrawable((Drawable)null);
        }

        ImageView digitView = this.owner.hourDigit;
        Drawable digitDrawable = this.owner.getResources().getDrawable(DigitalClockView.digitResIds[hour % 10]);
        digitView.setImageDrawable(digitDrawable);
        digitView = this.owner.minuteTens;
        digitDrawable = this.owner.getResources().getDrawable(DigitalClockView.digitResIds[minute / 10]);
        digitView.setImageDrawable(digitDrawable);
        digitView = this.owner.minuteDigit;
        digitDrawable = this.owner.getResources().getDrawable(DigitalClockView.digitResIds[minute % 10]);
        digitView.setImageDrawable(digitDrawable);
        String lang = this.owner.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        SimpleDateFormat formatter;
        Date curDate;
        String str;
        // Only the listed Chinese language codes select the month, day and full weekday pattern.
        // Every other language gets a fixed English pattern such as Mon, 05 Feb.
        if (!lang.equals("zh") && !lang.equals("zh_CN")) {
            formatter = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH);
            curDate = new Date(System.currentTimeMillis());
            str = formatter.format(curDate);
            this.owner.dateText.setText(str);
        } else {
            formatter = new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA);
            curDate = new Date(System.currentTimeMillis());
            str = formatter.format(curDate);
            this.owner.dateText.setText(str);
        }

    }
}
