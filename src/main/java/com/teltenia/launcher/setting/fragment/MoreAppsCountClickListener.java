package com.teltenia.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.MoreAppsCountActivity;
import lib.dialogs.core.DialogBuilder;
import lib.dialogs.core.Theme;
import app.ads.LauncherUtils;

/**
 * On click, opens MoreAppsCountActivity when LauncherUtils reports the notification listener
 * enabled. Otherwise it shows a light, cancelable dialog titled with the more-apps-count title. It
 * returns true in both cases, marking the click handled.
 */
class MoreAppsCountClickListener implements Preference.OnPreferenceClickListener {
    final NotificationPreFragment notificationFragment;

    MoreAppsCountClickListener(NotificationPreFragment fragment) {
        this.notificationFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Access off: explain the requirement instead of opening a screen that depends on it.
        if (!LauncherUtils.isNotificationListenerEnabled(this.notificationFragment.getActivity())) {
            DialogBuilder dialogBuilder = new DialogBuilder(this.notificationFragment.getActivity());
            dialogBuilder.theme(Theme.LIGHT);
            dialogBuilder.title(R.string.pref_more_apps_count_title);
            // With isAtLeastJbMr2 set, the dialog links to the access settings. Otherwise it only says
            // the feature is unavailable.
            if (FeatureFlags.isAtLeastJbMr2) {
                // The content asks for access, and the positive button goes to
                // MoreAppsCountDialogCallback, which opens the notification-listener access
                // settings.
                dialogBuilder.content(R.string.dialog_more_apps_count_content);
                dialogBuilder.positiveText(R.string.go_to_set);
                dialogBuilder.cancelable(true);
                dialogBuilder.callback(new MoreAppsCountDialogCallback(this));
            } else {
                // Only an OK negative button is set, with no callback attached.
                dialogBuilder.content(R.string.notify_unavailable);
                dialogBuilder.negativeText(R.string.ok);
                dialogBuilder.cancelable(true);
            }
            dialogBuilder.show();
        } else {
            NotificationPreFragment fragment = this.notificationFragment;
            // Access is already on, so the count settings open directly from the fragment.
            fragment.startActivity(new Intent(fragment.getActivity(), MoreAppsCountActivity.class));
        }
        return true;
    }
}
