/*
 * Click handler that closes the MoreAppsCountActivity it was created with.
 */
package com.teltenia.launcher.setting;

import android.view.View;

class MoreAppsFinishListener implements View.OnClickListener {
    final MoreAppsCountActivity activity;
    MoreAppsFinishListener(MoreAppsCountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
