/*
 * Confirm-button handler for the desktop grid dialog. On click it copies the row picker (picker1)
 * and the column picker (picker2) into the fragment's profile and saves both through
 * LauncherPrefs. It then sets the grid-size summary as "rows x columns" and dismisses the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DesktopGridSizeListener implements View.OnClickListener {
    final DesktopPreFragment fragment;
    final NumberPicker picker1;
    final NumberPicker picker2;
    final Activity activity;
    final ActionCallback builder;

    DesktopGridSizeListener(DesktopPreFragment fragment, NumberPicker picker1, NumberPicker picker2, Activity activity, ActionCallback builder) {
        this.fragment = fragment;
        this.picker1 = picker1;
        this.picker2 = picker2;
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // The profile fields and the saved prefs take the same picker values, so the in-memory
        // profile and the stored settings hold the same numbers.
        this.fragment.mProfile.numRows = picker1.getValue();
        this.fragment.mProfile.numColumns = picker2.getValue();
        LauncherPrefs.setDesktopGridRowSize(activity, picker1.getValue());
        LauncherPrefs.setDesktopGridColumnSize(activity, picker2.getValue());
        // The summary is built from the profile values just assigned, so choosing 5 rows and 4
        // columns shows "5 x 4".
        this.fragment.gridSizePref.setSummary((int) this.fragment.mProfile.numRows + " x " + (int) this.fragment.mProfile.numColumns);
        // Dismissal comes last, so the dialog closes only after the values are stored and the
        // summary shows them.
        this.builder.dismiss();
    }
}
