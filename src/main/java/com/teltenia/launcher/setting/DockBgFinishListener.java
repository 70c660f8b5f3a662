/*
 * Click handler that closes the DockBgSettingActivity it was created with.
 */
package com.teltenia.launcher.setting;

import android.view.View;

class DockBgFinishListener implements View.OnClickListener {
    final DockBgSettingActivity activity;
    DockBgFinishListener(DockBgSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
