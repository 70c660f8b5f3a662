/*
 * Click handler for a sidebar checkbox. When the checkbox is checked, it turns desktop infinite
 * scrolling off and returns whatever SidebarInLauncherPreFragment.haveNotGoogleNowOrGoogleSearch
 * returns; otherwise it returns false.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SidebarInLauncherClickListener implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference checkBoxPref;
    final SidebarInLauncherPreFragment fragment;

    SidebarInLauncherClickListener(SidebarInLauncherPreFragment fragment,CheckBoxPreference checkBoxPref){
        this.fragment=fragment;
        this.checkBoxPref=checkBoxPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The checkbox state is read at click time. Infinite scrolling is only ever switched off
        // here, never back on.
        if(checkBoxPref.isChecked()){
            LauncherPrefs.setDestopInfiniteScrolling(fragment.mContext,false);
            return SidebarInLauncherPreFragment.haveNotGoogleNowOrGoogleSearch(fragment.mContext, checkBoxPref);
        }else{
            return false;
        }
    }
}
