/*
 * Rejects turning on fingerprint unlock when the device has fingerprint hardware but no enrolled
 * fingerprint, and shows SecurityPrivacyPreFragment's not-enrolled dialog instead.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.locker.FingerprintUnlocker;

class AppLockChangeListener implements Preference.OnPreferenceChangeListener {
    final SecurityPrivacyPreFragment securityFragment;

    AppLockChangeListener(SecurityPrivacyPreFragment fragment) {
        this.securityFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FingerprintUnlocker fingerprintUnlocker = new FingerprintUnlocker(this.securityFragment.getContext());
        // A change is accepted when it switches the option off, when no hardware is detected, or
        // when a fingerprint is enrolled. Returning false keeps the old value.
        if (!((Boolean) newValue).booleanValue() || !fingerprintUnlocker.isHardwareDetected() || fingerprintUnlocker.hasEnrolledFingerprints()) {
            return true;
        }
        this.securityFragment.showFingerprintNotEnrolledDialog();
        return false;
    }
}
