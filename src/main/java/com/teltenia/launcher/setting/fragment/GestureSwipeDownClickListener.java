/*
 * Confirm-button handler for a swipe-down gesture dialog. It marks the gesture as set in
 * Workspace, stores "1" under pref_guesture_swipe_down, ticks the given checkbox preference and
 * closes the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.Workspace;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;

final class GestureSwipeDownClickListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference checkBoxPref;
    final ActionCallback dialog;

    GestureSwipeDownClickListener(Context context, CheckBoxPreference checkBoxPref,
                                         ActionCallback dialog) {
        this.context=context;
        this.checkBoxPref=checkBoxPref;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // swipeDownGestureSet is a static field, so the flag is process-wide rather than tied to
        // this listener's context.
        Workspace.swipeDownGestureSet = true;
        LauncherPrefs.setStringPref(context,"pref_guesture_swipe_down","1");
        checkBoxPref.setChecked(true);
        dialog.dismiss();
    }
}
