package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.MoreAppsCountActivity;
import c.a.a.h_2;
import c.a.a.q;
import app.ads.LauncherUtils;

class MoreAppsCountClickListener implements Preference.OnPreferenceClickListener {
    final NotificationPreFragment notificationFragment;

    MoreAppsCountClickListener(NotificationPreFragment fragment) {
        this.notificationFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Without notification-listener access, a dialog is shown instead of the count screen.
        if (!LauncherUtils.isNotificationListenerEnabled(this.notificationFragment.getActivity())) {
            h_2 dialogBuilder = new h_2(this.notificationFragment.getActivity());
            dialogBuilder.a(q.LIGHT);
            dialogBuilder.d(R.string.pref_more_apps_count_title);
            // With isApi18 set, the dialog links to the access settings. Otherwise it only says
            // the feature is unavailable.
            if (FeatureFlags.isAtLeastJbMr2) {
                dialogBuilder.a(R.string.dialog_more_apps_count_content);
                dialogBuilder.c(R.string.go_to_set);
                dialogBuilder.a(true);
                dialogBuilder.a(new MoreAppsCountDialogCallback(this));
            } else {
                dialogBuilder.a(R.string.notify_unavailable);
                dialogBuilder.b(R.string.ok);
                dialogBuilder.a(true);
            }
            dialogBuilder.c();
        } else {
            // Access is already granted, so the count settings screen opens directly.
            NotificationPreFragment fragment = this.notificationFragment;
            fragment.startActivity(new Intent(fragment.getActivity(), MoreAppsCountActivity.class));
        }
        // The click is reported as handled on every path.
        return true;
    }
}
