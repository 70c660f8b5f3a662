/*
 * Handles the confirm button of an options dialog: it launches the common preference screen, exits
 * the kid zone activity, then dismisses the dialog.
 */
package com.teltenia.kidzone;

import android.view.View;

import com.teltenia.launcher.dialog.OptionsDialog;
import com.teltenia.launcher.setting.pref.CommonPrefActivity;

class DialogConfirmListener
    implements android.view.View.OnClickListener
{
    final KidZoneActivity activity;
    final OptionsDialog dialog;

    DialogConfirmListener(KidZoneActivity kidzoneactivity, OptionsDialog e1)
    {
        activity = kidzoneactivity;
        dialog = e1;
    }

    @Override
    public void onClick(View v)
    {
        CommonPrefActivity.launch(activity);
        activity.exitApp();
        dialog.dismiss();
    }
}
