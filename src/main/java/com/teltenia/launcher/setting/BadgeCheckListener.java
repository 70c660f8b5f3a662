/*
 * Passes each checkbox state change, together with the row's AppInfo captured at bind time, to
 * BadgeAdapter.updateBadgeSelection.
 */
package com.teltenia.launcher.setting;

import android.widget.CompoundButton;

import com.teltenia.launcher.AppInfo;

class BadgeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BadgeAdapter adapter;
    final AppInfo appInfo;
    BadgeCheckListener(BadgeAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        adapter.updateBadgeSelection(checked, appInfo);
    }
}
