/*
 * Click listener that returns true for every click, marking it consumed so no default handling
 * follows.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

class NoOpClickListener implements Preference.OnPreferenceClickListener {

    NoOpClickListener(BasePreFragment fragment) {
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
