/*
 * On a tap, starts the clock-app intent stored on the owning clock view. It does nothing when no
 * intent was found and swallows any launch failure.
 */
package com.teltenia.kkwidget;

import android.view.View;

class IntentClickListener implements View.OnClickListener {
    final DigitalClockView owner;

    IntentClickListener(DigitalClockView clockView) {
        this.owner = clockView;
    }

    public void onClick(View v) {
        if (this.owner.clickIntent != null) {
            try {
                this.owner.getContext().startActivity(this.owner.clickIntent);
            } catch (Exception ignored) {
            }
        }

    }
}
