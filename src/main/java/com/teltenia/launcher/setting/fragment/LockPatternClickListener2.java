/*
 * Click handler that logs the click and starts ChooseLockPattern with request code 1102, the code
 * HomePreFragment.onActivityResult checks before opening the security screen. It returns true to
 * consume the click.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.locker.ChooseLockPattern;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class LockPatternClickListener2 implements Preference.OnPreferenceClickListener {
    final SecurityPrivacyPreFragment fragment;

    LockPatternClickListener2(SecurityPrivacyPreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        ChooseLockPattern.start(fragment.getActivity(), 1102);
        return true;
    }
}
