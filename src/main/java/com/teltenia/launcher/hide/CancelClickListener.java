/*
 * Finishes ChoseNotificationAppActivity without calling saveSelection, so nothing chosen on screen
 * is written.
 */
package com.teltenia.launcher.hide;

import android.view.View;

class CancelClickListener
    implements View.OnClickListener
{

    final ChoseNotificationAppActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    CancelClickListener(ChoseNotificationAppActivity activity)
    {
        this.activity = activity;
    }
}
