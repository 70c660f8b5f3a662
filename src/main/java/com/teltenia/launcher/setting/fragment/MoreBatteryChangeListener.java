/*
 * Change handler for the battery lock screen switch. It saves the flag in BatteryPrefs and
 * registers or unregisters the LockScreenManager instance to match, then returns true so the value
 * is stored.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.battery.battery.BatteryPrefs;
import app.charging.core.LockScreenManager;

class MoreBatteryChangeListener implements Preference.OnPreferenceChangeListener {
    final MorePreFragment fragment;

    MoreBatteryChangeListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value must be a Boolean; any other type fails the cast, and null throws when
        // unboxed.
        boolean enabled = (Boolean) newValue;
        if (enabled) {
            BatteryPrefs.setLockScreenEnabled(fragment.mContext, true);
            LockScreenManager.getInstance(fragment.mContext).register();
        } else {
            BatteryPrefs.setLockScreenEnabled(fragment.mContext, false);
            LockScreenManager.getInstance(fragment.mContext).unregister();
        }
        return true;
    }
}
