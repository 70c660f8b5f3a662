/*
 * Reads activity.startType on each tap rather than when the listener is built, so the branch
 * follows the screen's current type: 202 commits the selection in place, any other type returns
 * the picked apps.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * OK of the multi-select screen: a free-style widget (start type 202) saves its new app slots;
 * otherwise the picked components go back to the caller.
 */
class AppsSelectButtonListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    AppsSelectButtonListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startType == 202) {
            activity.commitSelection();
        } else {
            activity.finishWithApps();
        }
    }
}
