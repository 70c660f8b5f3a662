/*
 * Applies the drawer grid size chosen in two number pickers when the dialog is confirmed: it
 * updates the fragment's profile, persists both values through LauncherPrefs, shows them in the
 * grid size summary and dismisses the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.teltenia.launcher.dialog.ActionCallback;

class GridSizeConfirmListener implements View.OnClickListener {
    final ActionCallback dialog;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DrawerPreFragment fragment;

    GridSizeConfirmListener(DrawerPreFragment drawerPreFragment, NumberPicker numberPicker, NumberPicker numberPicker1, Activity activity, ActionCallback actionCallback) {
        this.fragment = drawerPreFragment;
        this.rowsPicker = numberPicker;
        this.columnsPicker = numberPicker1;
        this.activity = activity;
        this.dialog = actionCallback;
    }

    @Override
    public void onClick(View view) {
        String tag = DrawerPreFragment.TAG;
        new StringBuilder("numRows=").append(rowsPicker.getValue()).append("numColumns=").append(columnsPicker.getValue()).toString();

        // The in-memory profile is updated along with the stored preferences, so both hold the
        // same picker values.
        this.fragment.mProfile.drawerPortraitRows = this.rowsPicker.getValue();
        this.fragment.mProfile.drawerPortraitColumns = this.columnsPicker.getValue();
        com.teltenia.launcher.setting.prefs.LauncherPrefs.setDrawerGridRowSize(this.activity, this.rowsPicker.getValue());
        com.teltenia.launcher.setting.prefs.LauncherPrefs.setDrawerGridColumnSize(this.activity, this.columnsPicker.getValue());
        // Rows come first in the summary: 5 rows and 4 columns give "5 x 4".
        this.fragment.gridSizePref.setSummary(this.rowsPicker.getValue() + " x " + this.columnsPicker.getValue());

        dialog.dismiss();
    }
}
