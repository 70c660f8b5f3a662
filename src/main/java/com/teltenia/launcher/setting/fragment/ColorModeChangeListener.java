package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;

/**
 * Applies the chosen color mode by comparing the value with the localized mode names.
 */
class ColorModeChangeListener implements Preference.OnPreferenceChangeListener {
    final ColorModePreFragment fragment;

    ColorModeChangeListener(ColorModePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-string value, or one matching no mode name, changes nothing.
        if (newValue instanceof String) {
            String modeName = (String) newValue;
            if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_light))) {
                fragment.applyLightMode(modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_dark))) {
                fragment.applyDarkMode(modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_auto))) {
                fragment.applyAutoMode(modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_white))) {
                fragment.applyWhiteMode(modeName);
            } else if (TextUtils.equals(modeName, fragment.getResources().getString(R.string.color_mode_black))) {
                fragment.applyBlackMode(modeName);
            }
        }
        // Returning false stops the preference from storing newValue itself, for every mode.
        return false;
    }
}
