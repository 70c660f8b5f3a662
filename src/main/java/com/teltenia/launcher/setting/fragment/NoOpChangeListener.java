/*
 * Change listener that returns true for every new value, so the framework always persists it.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class NoOpChangeListener implements Preference.OnPreferenceChangeListener {

    NoOpChangeListener(BasePreFragment fragment) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
