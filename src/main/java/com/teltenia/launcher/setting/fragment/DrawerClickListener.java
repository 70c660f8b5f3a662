/*
 * Passes the fragment's activity and the clicked preference to showIconScaleDialog; unlike its
 * siblings it logs nothing, and it returns false.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class DrawerClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerClickListener(DrawerPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        fragment.showIconScaleDialog(fragment.getActivity(), preference);
        return false;
    }
}
