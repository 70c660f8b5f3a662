/*
 * On click, sets result code 0 (Activity.RESULT_CANCELED) on ChoseAppsActivity and finishes it, so
 * nothing selected is returned.
 */
package com.teltenia.launcher;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ChoseAppsActivity activity;

    CancelClickListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
