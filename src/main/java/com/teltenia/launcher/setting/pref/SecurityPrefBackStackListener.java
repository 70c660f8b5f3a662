/*
 * After each back-stack change, looks up the fragment tagged SETTINGS_FRAGMENT and copies its
 * title to the security-and-privacy activity's toolbar.
 */
package com.teltenia.launcher.setting.pref;

import android.app.FragmentManager;

import com.teltenia.launcher.setting.fragment.BasePreFragment;
import com.teltenia.launcher.setting.fragment.SettingPreFragment;

class SecurityPrefBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final CommonSecurityAndPrivacyPrefActivity activity;
    SecurityPrefBackStackListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onBackStackChanged() {
        // A fragment with this tag must exist and be a SettingPreFragment, or the cast or the
        // getTitle call fails.
        BasePreFragment settingPrefFragment = (SettingPreFragment)activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        activity.setToolbarTitle(settingPrefFragment.getTitle());
    }
}
