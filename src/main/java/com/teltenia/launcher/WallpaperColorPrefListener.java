/*
 * Stores a newly picked desktop color wallpaper through LauncherPrefs and shows that color in the
 * activity's preview.
 */
package com.teltenia.launcher;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class WallpaperColorPrefListener implements Preference.OnPreferenceChangeListener {
    final WallpaperPickerActivity activity;

    WallpaperColorPrefListener(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer color; any other type throws ClassCastException.
        int color = ((Integer) newValue).intValue();
        LauncherPrefs.setDesktopKkColorWallpaper(this.activity, color);
        this.activity.colorWallpaperPreview.setBackgroundColor(color);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
