/*
 * Reacts to a folder mode choice given as a numeric string, and every choice first resets the
 * fragment's preview state. Mode 5 is rejected here; unless a custom icon was already picked, it
 * starts the image picker, first asking for storage write permission on API 23 and later when it
 * is not held. Any other mode clears iconPreviewChanged and is accepted.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Build;
import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class FolderModeChangeListener implements Preference.OnPreferenceChangeListener {

    final FolderPreFragment fragment;

    FolderModeChangeListener(FolderPreFragment folderPreFragment) {
        this.fragment = folderPreFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object o) {
        SettingsActivity.logPreferenceChange(preference, o);
        // parseInt throws on a non-numeric value, so the entry values must be digit strings.
        int mode = Integer.parseInt((String) o);
        FolderPreFragment.updatePreviewState(this.fragment, false);
        if (mode == 5) {
            if (!this.fragment.iconPreviewChanged) {
                // A result of 0 is PERMISSION_GRANTED; before API 23, permissions are granted at
                // install.
                if (Build.VERSION.SDK_INT < 23 || this.fragment.getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    this.fragment.openImagePicker();
                } else {
                    // The result is delivered to the fragment's onRequestPermissionsResult with
                    // PERMISSION_REQUEST_CODE.
                    this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, FolderPreFragment.PERMISSION_REQUEST_CODE);
                }
            }
            // Returning false keeps the stored mode unchanged.
            return false;
        }
        this.fragment.iconPreviewChanged = false;
        return true;
    }
}
