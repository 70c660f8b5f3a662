/*
 * Click handler that calls the fragment's showLandscapeGridSizeDialog with its activity, then
 * returns false so default click handling continues.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class DrawerClickListener2 implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    public boolean onPreferenceClick(Preference preference) {
        fragment.showLandscapeGridSizeDialog(fragment.getActivity());
        return false;
    }

    DrawerClickListener2(DrawerPreFragment preFragment) {
        fragment = preFragment;
    }
}
