/*
 * Toggles the drawer QuickAZBar setting on click: it stores the inverse of the checkbox's current
 * state in LauncherPrefs, then flips the checkbox to match.
 */
package com.teltenia.launcher.setting.pref;

import android.view.View;
import android.widget.CheckBox;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DrawerSortingCheckClickListener implements View.OnClickListener {
    final DrawerSortingActivity activity;
    final CheckBox checkBox;
    DrawerSortingCheckClickListener(DrawerSortingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {
        // State is read once before both writes; e.g. checked true stores false and then unchecks
        // the box.
        boolean value = checkBox.isChecked();
        LauncherPrefs.setDrawerQuickAZBar(activity, false == value);
        checkBox.setChecked(!value);
    }
}
