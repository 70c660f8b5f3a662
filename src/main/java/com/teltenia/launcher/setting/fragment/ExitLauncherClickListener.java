/*
 * Click handler that shuts the launcher down from settings. It logs the click, broadcasts the exit
 * action, clears the default home setting when this app holds it, and finishes the settings
 * activity.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;

class ExitLauncherClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    ExitLauncherClickListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Intent intent = new Intent("com.teltenia.launcher.broadcast.action_exit_launcher");
        fragment.getActivity().sendBroadcast(intent);
        // The clear is called only when this app is the current default.
        if (SettingsActivity.isDefaultLauncher(fragment.mContext)) {
            SettingsActivity.clearDefaultLauncher(fragment.getActivity());
        }
        // Finishing comes last so getActivity() stays valid for the broadcast and the default
        // check above.
        fragment.getActivity().finish();
        return false;
    }
}
