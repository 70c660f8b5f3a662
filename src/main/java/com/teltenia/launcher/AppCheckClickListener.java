/*
 * Toggles the owning activity's keep-apps check box on every click; when that box is null the
 * click does nothing.
 */
package com.teltenia.launcher;

import android.view.View;

class AppCheckClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.keepAppsCheckBox != null) {
            activity.keepAppsCheckBox.setChecked(!activity.keepAppsCheckBox.isChecked());
        }
    }

    AppCheckClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }
}
