/*
 * Handles the confirm button of an ActionCallback dialog: logs the event, calls
 * SettingsActivity.setDefaultLauncher, clears the fragment's needsUpdate flag and dismisses.
 */
package com.teltenia.launcher.setting.fragment;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.Slog;

class DefaultLauncherClickListener implements View.OnClickListener {
    final ActionCallback dialog;
    final HomePreFragment fragment;

    DefaultLauncherClickListener(HomePreFragment homePreFragment, ActionCallback actionCallback) {
        this.fragment = homePreFragment;
        this.dialog = actionCallback;
    }

    @Override
    public void onClick(View view) {
        Slog.log("default_launcher", "default_launcher1");
        SettingsActivity.setDefaultLauncher(fragment.getActivity());
        // Cleared before dismiss() because DialogDismissListener2 reads this flag when a dismissal
        // is handled.
        fragment.needsUpdate = false;
        dialog.dismiss();
    }
}
