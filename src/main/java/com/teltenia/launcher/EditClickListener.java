/*
 * Handles the edit button of HideAppsShowActivity, which shows either the private folder or the
 * hidden apps depending on the request code it was opened with.
 */
package com.teltenia.launcher;

import android.view.View;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

/**
 * Opens the app chooser on the shown list: request 69 for the private folder, 33 for the hidden
 * apps, the codes onActivityResult saves under.
 */
class EditClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    EditClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 1002 selects the private folder; any other code edits the hidden apps.
        if (activity.requestCode == 1002) {
            // The saved private-folder list goes through parseComponentList before it is passed,
            // unlike the hidden-apps list.
            ChoseAppsActivity.startForResult(activity,
                    AppLaunchUtils.parseComponentList(LauncherPrefs.getPrivateFolderApps(activity)), null,
                    activity.getString(R.string.pref_common_select_application_title), 69);
        } else {
            ChoseAppsActivity.startForResult(activity, LauncherPrefs.getHiddenApps(activity),
                    activity.getString(R.string.select_app_to_hide), 33);
        }
    }
}
