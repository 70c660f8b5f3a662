/*
 * Stores a newly chosen preference value as the desktop colour wallpaper setting and accepts the
 * change; a value that is not an Integer makes the cast throw.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class EditModePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView view;

    EditModePreferenceChangeListener(EditModePagedView view) {
        this.view = view;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newObj) {
        LauncherPrefs.setDesktopKkColorWallpaper(this.view.getContext(), ((Integer) newObj).intValue());
        // Returning true lets the Preference also apply the new value.
        return true;
    }
}
