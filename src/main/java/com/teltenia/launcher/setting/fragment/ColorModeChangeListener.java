/*
 * Change handler for the color mode list. It compares the chosen value with five localized mode
 * names and calls the matching static access method on ColorModePreFragment, passing the fragment
 * and the name. A value that is not a String, or that matches no name, causes no call.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;

class ColorModeChangeListener implements Preference.OnPreferenceChangeListener {
    final ColorModePreFragment fragment;

    ColorModeChangeListener(ColorModePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof String) {
            String modeName = (String) newValue;
            // Matching uses resource strings, so the list's entry values must equal these
            // localized names; TextUtils.equals also accepts null without throwing.
            if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_light))) {
                ColorModePreFragment.access$7200(fragment, modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_dark))) {
                ColorModePreFragment.access$8700(fragment, modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_auto))) {
                ColorModePreFragment.access$13100(fragment, modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_white))) {
                ColorModePreFragment.access$14800(fragment, modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_black))) {
                ColorModePreFragment.access$16700(fragment, modeName);
            }
        }
        // In every branch, including a match, returning false stops the framework from persisting
        // the new value itself.
        return false;
    }
}
