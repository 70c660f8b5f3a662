/*
 * Click handler that opens the store page for the host app's own package name through
 * AppLaunchUtils.openGooglePlay, and returns true so the framework treats the click as consumed.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.util.AppLaunchUtils;

class AboutRateClickListener2 implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutRateClickListener2(AboutPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        AppLaunchUtils.openGooglePlay(fragment.getActivity(), fragment.mContext.getPackageName());
        return true;
    }
}
