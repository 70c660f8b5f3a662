/*
 * Dialog button handler that schedules the icon theme apply on its activity, sets result code -1
 * (Activity.RESULT_OK) and then closes the activity.
 */
package com.teltenia.launcher.theme;

import android.content.DialogInterface;

class ApplyIconThemeClickListener implements DialogInterface.OnClickListener {

    final IconThemeApplyActivity activity;

    ApplyIconThemeClickListener(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.scheduleApply();
        activity.setResult(-1);
        activity.finish();
    }

}
