package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import stats.tracking.events.Analytics;

/**
 * Logs an analytics event only when the kids-zone checkbox reads checked at click time.
 */
class KidsZoneClickListener implements Preference.OnPreferenceClickListener {
    final SecurityPrivacyPreFragment securityFragment;
    final CheckBoxPreference kidsZonePref;

    KidsZoneClickListener(SecurityPrivacyPreFragment fragment, CheckBoxPreference checkBoxPreference) {
        this.securityFragment = fragment;
        this.kidsZonePref = checkBoxPreference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.kidsZonePref.isChecked()) {
            Analytics.logEvent(this.securityFragment.mContext, "KidsZone", "enableKidsZone");
        }
        // True marks the click as handled. Nothing else is done here.
        return true;
    }
}
