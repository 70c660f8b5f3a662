/*
 * Runs when the ripple on the date has finished, first giving a key-press haptic and then asking
 * an app that handles the calendar provider's time URI to show the current moment. Of the two
 * fields, only the context is used.
 */
package com.teltenia.kkwidget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.HapticFeedbackConstants;

import com.teltenia.ripple.layout.RippleView;

/**
 * A tap on the search widget's date opens the calendar at today.
 */
class DateRippleListener implements com.teltenia.ripple.layout.OnRippleCompleteListener {

    final SearchWidgetView searchWidget;
    final Context context;

    DateRippleListener(SearchWidgetView searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        rippleView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        // NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no calendar app
        }
    }
}
