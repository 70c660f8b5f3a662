/*
 * Confirm button that resets the desktop preferences through LauncherPrefs for the fragment's
 * activity, then dismisses the dialog it was built with.
 */
package com.teltenia.launcher.setting.fragment;

import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class MoreConfirmClickListener implements View.OnClickListener {
    final MorePreFragment fragment;
    final ActionCallback dialog;

    MoreConfirmClickListener(MorePreFragment preFragment, ActionCallback actionCallback) {
        fragment = preFragment;
        dialog = actionCallback;
    }

    public void onClick(View v) {
        LauncherPrefs.resetDesktopPreferences(fragment.getActivity());
        dialog.dismiss();
    }
}
