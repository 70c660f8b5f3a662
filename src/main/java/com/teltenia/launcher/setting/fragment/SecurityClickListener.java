/*
 * Logs the click and checks the stored unlock pattern. When the pattern is null or empty, a
 * confirm dialog is shown with mode 101; otherwise UnlockPatternActivity.startUnlock is called
 * with code 1102 and two null arguments. Both paths return false.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SecurityClickListener implements Preference.OnPreferenceClickListener {
    final HomePreFragment fragment;

    SecurityClickListener(final HomePreFragment homePreFragment) {
        fragment = homePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        String pattern = LauncherPrefs.getUnlockPattern(fragment.getActivity());
        // Null is tested first, so isEmpty is never called on a null pattern.
        if ((pattern == null) || (pattern.isEmpty())) {
            HomePreFragment.showConfirmDialog(fragment.getActivity(), R.string.dialog_security_and_privacy_message, 101);
            return false;
        }
        UnlockPatternActivity.startUnlock(fragment.getActivity(), 1102, null, null);
        return false;
    }
}
