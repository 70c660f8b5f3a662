package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

/**
 * Opens DrawerPreFragment's icon-background transparency dialog on click. It returns false, so the
 * click isn't marked consumed.
 */
class DrawerActionClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment drawerFragment;

    DrawerActionClickListener(DrawerPreFragment fragment) {
        this.drawerFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.drawerFragment.showIconBgTransparentDialog(this.drawerFragment.getActivity());
        return false;
    }
}
