/*
 * Turns the sidebar service on or off when its switch preference changes. Turning it on needs the
 * draw-over-other-apps permission; without it, a short toast asks for the permission and the
 * change is rejected. The service is started or stopped only when the new value differs from the
 * switch's current checked state, and each start or stop is logged first.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;

class SidebarServiceChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarServiceChangeListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        this.fragment = sidebarEverywherePrefFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object o) {
        // The new value must be a Boolean.
        if (((Boolean) o).booleanValue()) {
            boolean hasPermission;
            Context context = this.fragment.mContext;
            // Overlay permission is a runtime grant only from API 23; older versions are treated
            // as granted.
            if (Build.VERSION.SDK_INT >= 23) {
                hasPermission = Settings.canDrawOverlays(context);
            } else {
                hasPermission = true;
            }
            if (!hasPermission) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.getActivity(), R.string.window_permission_request, 0).show();
                return false;
            }
            // isChecked still reports the old value here, because the change is applied only after
            // this method returns true.
            if (!this.fragment.mKKToucherServiceSwitch.isChecked()) {
                SettingsActivity.logPreferenceClick(preference);
                SettingsActivity.startSidebarService(this.fragment.mContext, true);
            }
        } else if (this.fragment.mKKToucherServiceSwitch.isChecked()) {
            SettingsActivity.logPreferenceClick(preference);
            SettingsActivity.startSidebarService(this.fragment.mContext, false);
        }
        // Reached in both directions, so the switch takes the new value even when the service
        // needed no change.
        return true;
    }
}
