/*
 * Shows the fragment's drawer height dialog for the host activity, without logging the click, and
 * returns false so default handling continues.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class DrawerOpenListener implements Preference.OnPreferenceClickListener {

    final DrawerPreFragment fragment;

    DrawerOpenListener(DrawerPreFragment drawerPreFragment) {
        this.fragment = drawerPreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.showDrawerHeightDialog(fragment.getActivity());
        return false;
    }
}
