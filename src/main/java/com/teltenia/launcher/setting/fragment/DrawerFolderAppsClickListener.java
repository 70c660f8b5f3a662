/*
 * Click handler that starts ChoseAppsActivity for a result, with an empty preselected list, the
 * drawer folder apps title and request code 34. That code identifies this request when the result
 * is delivered.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class DrawerFolderAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerFolderAppsClickListener(DrawerPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        ChoseAppsActivity.startForResult(fragment.getActivity(), new ArrayList<>(), fragment.getString(R.string.select_drawer_folder_apps_title), 34);
        return false;
    }
}
