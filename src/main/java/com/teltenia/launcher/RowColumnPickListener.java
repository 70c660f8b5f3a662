/*
 * Applies the drawer grid chosen in two NumberPickers when the button is clicked. The row and
 * column values go to the preference activity's gridSizes, the stored LauncherPrefs and the
 * portrait grid summary, and then the dialog callback is dismissed.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.dialog.ActionCallback;

class RowColumnPickListener implements View.OnClickListener {
    final DrawerPrefActivity prefActivity;
    final NumberPicker rowPicker;
    final NumberPicker columnPicker;
    final Activity activity;
    final ActionCallback callback;

    RowColumnPickListener(DrawerPrefActivity prefActivity, NumberPicker numberPicker, NumberPicker numberPicker2, Activity activity, ActionCallback actionCallback) {
        this.prefActivity = prefActivity;
        this.rowPicker = numberPicker;
        this.columnPicker = numberPicker2;
        this.activity = activity;
        this.callback = actionCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CommonUtils.newBuilderOf("numRows=").append(this.rowPicker.getValue()).append("numColumns=").append(this.columnPicker.getValue()).toString();
        // Updates the in-memory sizes first, then stores the same picker values through
        // LauncherPrefs.
        this.prefActivity.gridSizes.drawerRows = this.rowPicker.getValue();
        this.prefActivity.gridSizes.drawerCols = this.columnPicker.getValue();
        LauncherPrefs.setDrawerGridRowSize(this.activity, this.rowPicker.getValue());
        LauncherPrefs.setDrawerGridColumnSize(this.activity, this.columnPicker.getValue());
        // The summary shows rows by columns; for example, 5 rows and 4 columns give "5 x 4".
        this.prefActivity.portraitGridPref.setSummary(this.rowPicker.getValue() + " x " + this.columnPicker.getValue());
        // Dismissed last, after every value has been stored.
        this.callback.dismiss();
    }
}
