/*
 * Opens the dialog built by showDesktopGridDialog when the preference is tapped.
 */
package com.teltenia.launcher;

import android.preference.Preference;

/** Opens the drawer settings' icon background transparency dialog; returning false leaves default click handling. */
class IconBgTransparencyClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconBgTransparencyClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showDesktopGridDialog(activity);
        return false;
    }
}
