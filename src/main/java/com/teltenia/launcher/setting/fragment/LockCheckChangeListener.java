package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

/**
 * When lock-hidden-apps is switched off, also unchecks unlock-by-fingerprint if that field is set.
 * Every change is accepted.
 */
class LockCheckChangeListener implements Preference.OnPreferenceChangeListener {
    final SecurityPrivacyPreFragment securityFragment;

    LockCheckChangeListener(SecurityPrivacyPreFragment fragment) {
        this.securityFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!((Boolean) newValue).booleanValue() && this.securityFragment.unlockByFingerprintPref != null) {
            this.securityFragment.unlockByFingerprintPref.setChecked(false);
        }
        return true;
    }
}
