package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * Handles a new drawer sort choice by storing it in the fragment's sortMode and enabling the quick
 * A-Z bar only for mode 0. Choosing mode 3 first opens the grid-ordering activity for a result.
 */
class AppsSortCountChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortPreFragment drawerSortFragment;

    AppsSortCountChangeListener(DrawerHostSortPreFragment fragment) {
        this.drawerSortFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // The list value arrives as a String, so "3" becomes 3. A non-numeric value throws
        // NumberFormatException.
        int value = Integer.parseInt((String) newValue);
        if (value == 3) {
            Intent intent = new Intent(this.drawerSortFragment.mContext, DraggableGridViewPagerTestActivity.class);
            this.drawerSortFragment.startActivityForResult(intent, 301);
            // Unless mode 3 is already active, the change is rejected. The fragment's
            // onActivityResult applies 3 itself when request 301 returns RESULT_OK.
            if (this.drawerSortFragment.sortMode != 3) {
                return false;
            }
        }
        this.drawerSortFragment.sortMode = value;
        this.drawerSortFragment.quickAZBarPref.setEnabled(value == 0);
        return true;
    }
}
