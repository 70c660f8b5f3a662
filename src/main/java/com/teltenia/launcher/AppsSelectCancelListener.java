/*
 * Ends the screen with RESULT_CANCELED and no data; the result is set before finish so the caller
 * receives it.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Cancel of the multi-select screen: closes it without a selection.
 */
class AppsSelectCancelListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    AppsSelectCancelListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
