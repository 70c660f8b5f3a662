/*
 * Change listener for the sidebar style preference. When the newly chosen style differs from the
 * stored one, it stores a sidebar in-launcher background color taken from resources: the
 * not-full-screen color for "not full screen" and the full-screen color for any other value. It
 * always returns true, so the new style itself is accepted.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SidebarColorListener implements Preference.OnPreferenceChangeListener {
    final SidebarPreFragment fragment;
    SidebarColorListener(SidebarPreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        // The change is logged before the comparison, so it is logged even when the value is
        // unchanged.
        SettingsActivity.logPreferenceChange(preference, obj);
        String str = obj.toString();
        // Comparing against the stored style skips the color reset when the same style is picked
        // again, leaving the stored background color untouched.
        if (!TextUtils.equals(str, LauncherPrefs.getSidebarStyle(this.fragment.mContext)))
        {
            // Only the exact string "not full screen" picks the not-full-screen color; every other
            // value, including an empty string, gets the full-screen color.
            if (TextUtils.equals(str, "not full screen"))
            {
                Context context2 =  this.fragment.mContext;
                int i = this.fragment.getResources().getColor(R.color.sidebar_background_color_not_full_screen);
                LauncherPrefs.setSidebarInlauncherBackgroundColor(context2, i);
            }
            else
            {
                Context context1 =  this.fragment.mContext;
                int n = this.fragment.getResources().getColor(R.color.sidebar_background_color_full_screen);
                LauncherPrefs.setSidebarInlauncherBackgroundColor(context1, n);
            }
        }
        return true;
    }
}
