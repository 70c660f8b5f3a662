package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.kidzone.KidzoneSettingActivity;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import stats.tracking.events.Analytics;

/**
 * When the kids-zone checkbox reads checked at click time, logs it and opens the kid zone settings.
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
            // Turned on: the kid zone's settings open, to pick its apps and enter it.
            KidzoneSettingActivity.start(this.securityFragment.mContext);
        }
        // True marks the click as handled.
        return true;
    }
}
