/*
 * Replaces the current dialog with the unlock prompt: it asks the activity to show its option
 * dialog with a DialogUnlockCallback for the result, then dismisses this dialog.
 */
package com.teltenia.kidzone;

import android.view.View;

import com.teltenia.launcher.dialog.OptionsDialog;

class DialogUnlockClickListener
    implements android.view.View.OnClickListener
{
    final KidZoneActivity activity;
    final OptionsDialog dialog;

    DialogUnlockClickListener(KidZoneActivity kidzoneactivity, OptionsDialog e1)
    {
        activity = kidzoneactivity;
        dialog = e1;
    }

    @Override
    public void onClick(View v)
    {
        activity.showOptionDialog(new DialogUnlockCallback(this));
        dialog.dismiss();
    }
}
