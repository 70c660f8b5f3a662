/*
 * Reacts to a new folder style value. For two groups of named styles it sets the folder icon label
 * color, and for every style it toggles two preferences supplied by the caller plus the fragment's
 * background color preference. It always returns true, accepting the change.
 */
package com.teltenia.launcher.setting.fragment;

import android.graphics.Color;
import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class FolderStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final Preference firstPref;
    final Preference secondPref;
    final FolderPreFragment fragment;


    FolderStyleChangeListener(FolderPreFragment fragment,Preference firstPref,Preference secondPref){
        this.fragment=fragment;
        this.firstPref=firstPref;
        this.secondPref=secondPref;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final CharSequence valueStyle = (CharSequence) newValue;
        // A null value falls through to the last branch, because TextUtils.equals treats null as
        // unequal to any string.
        if (TextUtils.equals(valueStyle, "android_native_style")) {
            LauncherPrefs.setFolderIconLabelColor(fragment.mContext, Color.BLACK);
            firstPref.setEnabled(true);
            secondPref.setEnabled(true);
            fragment.backgroundColorPref.setEnabled(true);
        } else if (TextUtils.equals(valueStyle, "mi_style")
                || TextUtils.equals(valueStyle, "emui_style")) {
            LauncherPrefs.setFolderIconLabelColor(fragment.mContext, Color.WHITE);
            firstPref.setEnabled(false);
            secondPref.setEnabled(false);
            fragment.backgroundColorPref.setEnabled(false);
        } else {
            // Any other style leaves the stored label color unchanged. It disables the first
            // preference and the background color, and enables the second.
            firstPref.setEnabled(false);
            secondPref.setEnabled(true);
            fragment.backgroundColorPref.setEnabled(false);
        }
        return true;
    }
}
