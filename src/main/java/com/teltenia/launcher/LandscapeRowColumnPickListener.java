/*
 * The confirm handler of the landscape grid dialog: it reads both NumberPickers, writes the values
 * to gridSizes and to LauncherPrefs, updates the preference summary and closes the dialog.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** Applies the picked landscape drawer grid to the profile, saves it and shows "rows x columns". */
class LandscapeRowColumnPickListener implements View.OnClickListener {
    final DrawerPrefActivity prefActivity;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final ActionCallback dialog;

    LandscapeRowColumnPickListener(DrawerPrefActivity prefActivity, NumberPicker rowPicker,
                                   NumberPicker columnPicker, Activity activity, ActionCallback dialog) {
        this.prefActivity = prefActivity;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // gridSizes is updated in memory as well as in LauncherPrefs, so the running activity and
        // the saved prefs hold the same size.
        prefActivity.gridSizes.drawerLandRows = rowPicker.getValue();
        prefActivity.gridSizes.drawerLandCols = columnPicker.getValue();
        LauncherPrefs.setDrawerLandscapeGridRowSize(activity, rowPicker.getValue());
        LauncherPrefs.setDrawerLandscapeGridColumnSize(activity, columnPicker.getValue());
        // For example, 5 rows and 4 columns show as "5 x 4".
        prefActivity.landscapeGridPref.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        // The dialog is dismissed only after both sizes are written.
        dialog.dismiss();
    }
}
