/*
 * When the security preference is clicked, logs it and checks the stored unlock pattern. With no
 * pattern, it shows a confirm dialog with request code 101, the code LockPatternClickListener acts
 * on. Otherwise it starts the unlock screen with request code 1102.
 */
package com.teltenia.launcher.setting.pref;

import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class SecurityPrefClickListener implements Preference.OnPreferenceClickListener {
    final CommonPrefActivity activity;
    SecurityPrefClickListener(CommonPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        final String mLockPattern = LauncherPrefs.getUnlockPattern(activity);
        // A null and an empty string both count as no pattern set.
        if (mLockPattern == null || mLockPattern.isEmpty()) {
            CommonPrefActivity.showConfirmDialog(activity, R.string.dialog_security_and_privacy_message, 101);
        } else {
            UnlockPatternActivity.startUnlock(activity, 1102, null, null);
            return false;
        }
        // Both paths return false.
        return false;
    }
}
