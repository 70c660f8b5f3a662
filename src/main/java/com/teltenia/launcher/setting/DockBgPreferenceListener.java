/*
 * Handles a new dock background color from a preference: it stores the color in the activity's
 * dockBgColor, then redraws the color swatch and the dock preview.
 */
package com.teltenia.launcher.setting;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DockBgPreferenceListener implements Preference.OnPreferenceChangeListener {
    final DockBgSettingActivity activity;
    DockBgPreferenceListener(DockBgSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        int currentDockBg = LauncherPrefs.getDockBackgroundColor(activity);
        Integer newDockBg = (Integer) value;
        // Picking the color that is already stored accepts the change without redrawing anything.
        if (currentDockBg == newDockBg.intValue()) {
            return true;
        }
        activity.dockBgColor = newDockBg.intValue();
        activity.dockBgColorView.setImageDrawable(
                new com.android.colorpicker.ui.ColorPreviewDrawable(activity.getResources(), activity.dockBgColor));
        activity.dockPreview.setColor(activity.dockBgColor);
        // Returning true accepts the value, so the preference stores it.
        return true;
    }
}
