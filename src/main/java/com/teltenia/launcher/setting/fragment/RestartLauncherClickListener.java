/*
 * Click handler that restarts by ending the app: it logs the click and an analytics event,
 * releases the ActivityTracker, then kills its own process.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Process;
import android.preference.Preference;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

class RestartLauncherClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    RestartLauncherClickListener(MorePreFragment preFragment) {
        fragment = preFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        Analytics.logEvent(fragment.mContext, "launcher_restart_from_setting");
        ActivityTracker.release(fragment.mContext);
        // Everything that must happen is placed before this call, since code after it does not get
        // to run.
        Process.killProcess(Process.myPid());
        return false;
    }
}
