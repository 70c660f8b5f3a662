/*
 * Disables previewBackgroundPref when the new value equals the string clip and enables it for any
 * other value, always accepting the change.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class FolderClipChangeListener implements Preference.OnPreferenceChangeListener {

    final FolderPreFragment fragment;

    FolderClipChangeListener(FolderPreFragment folderPreFragment) {
        this.fragment = folderPreFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object o) {
        // equals is called on the new value, so a null value would throw.
        if (o.equals("clip")) {
            this.fragment.previewBackgroundPref.setEnabled(false);
        } else {
            this.fragment.previewBackgroundPref.setEnabled(true);
        }
        return true;
    }
}
