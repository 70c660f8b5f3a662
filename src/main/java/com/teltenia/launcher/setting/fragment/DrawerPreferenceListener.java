/*
 * Shows the fragment's text size dialog for the host activity when the preference is clicked; no
 * click is logged and false is returned.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class DrawerPreferenceListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerPreferenceListener(DrawerPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.showTextSizeDialog(fragment.getActivity());
        return false;
    }
}
