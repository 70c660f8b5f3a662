/*
 * On click, finishes AppsDrawerGroupSelectAppsActivity without setting a result first.
 */
package com.teltenia.launcher;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    FinishClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
