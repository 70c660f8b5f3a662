/*
 * Dialog button handler that only finishes the icon theme activity, with no result set and nothing
 * applied.
 */
package com.teltenia.launcher.theme;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final IconThemeApplyActivity activity;

    FinishOnClickListener(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }

}
