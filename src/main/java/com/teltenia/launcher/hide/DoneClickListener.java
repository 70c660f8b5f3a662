/*
 * Handles the done button: it calls saveSelection before finish, so the value is stored before the
 * screen closes.
 */
package com.teltenia.launcher.hide;

import android.view.View;

class DoneClickListener
    implements View.OnClickListener
{
    final ChoseNotificationAppActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.saveSelection();
        activity.finish();
    }

    DoneClickListener(ChoseNotificationAppActivity activity)
    {
        this.activity = activity;
    }
}
