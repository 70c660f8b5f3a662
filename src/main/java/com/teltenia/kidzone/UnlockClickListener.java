/*
 * Opens the activity's option dialog on click, with a ClickUnlockCallback that hides the lock view
 * once the pattern is right.
 */
package com.teltenia.kidzone;

import android.view.View;

class UnlockClickListener
    implements android.view.View.OnClickListener
{
    final KidZoneActivity activity;

    UnlockClickListener(KidZoneActivity kidzoneactivity)
    {
        activity = kidzoneactivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showOptionDialog(new ClickUnlockCallback(this));
    }
}
