package com.teltenia.launcher;

import android.preference.Preference;

class DrawerPrefClickListener2 implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showPortraitGridDialog(activity);
        return false;
    }
    final DrawerPrefActivity activity;
    DrawerPrefClickListener2(DrawerPrefActivity drawerPrefActivity) {
        this.activity = drawerPrefActivity;
    }
}
