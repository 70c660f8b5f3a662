/*
 * Opens the security and privacy settings screen from the notify button on the hidden-apps screen.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

/** The notify button of the hidden-apps screen opens the security and privacy settings of hidden apps. */
class HideAppsClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonSecurityAndPrivacyPrefActivity.launch(activity);
    }
}
