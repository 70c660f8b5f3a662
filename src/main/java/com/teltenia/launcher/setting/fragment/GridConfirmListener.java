/*
 * Confirm button of the landscape drawer grid dialog. It copies the two picker values into the
 * fragment's in-memory profile and into stored prefs, shows them as the preference summary, and
 * dismisses the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import app.launcher.util.CommonUtils;

class GridConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    /**
     * The first picker supplies rows and the second supplies columns, following the constructor's
     * argument order.
     */
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final ActionCallback dialog;

    GridConfirmListener(DrawerPreFragment preFragment, NumberPicker numberPicker, NumberPicker numberPicker2
            , Activity activity, ActionCallback actionCallback) {
        fragment = preFragment;
        rowsPicker = numberPicker;
        columnsPicker = numberPicker2;
        this.activity = activity;
        dialog = actionCallback;
    }

    public void onClick(View v) {
        CommonUtils.newBuilderOf("numLandscapeRows=").append(rowsPicker.getValue()).append("numLandscapeColumns=").append(columnsPicker.getValue()).toString();
        // The profile fields and the prefs receive the same values here; updating only one would
        // leave the running fragment and the saved settings disagreeing.
        fragment.mProfile.drawerLandscapeRows = rowsPicker.getValue();
        fragment.mProfile.drawerLandscapeColumns = columnsPicker.getValue();
        LauncherPrefs.setDrawerLandscapeGridRowSize(activity, rowsPicker.getValue());
        LauncherPrefs.setDrawerLandscapeGridColumnSize(activity, columnsPicker.getValue());
        // The summary lists rows then columns, so 4 rows and 5 columns shows "4 x 5".
        fragment.landscapeGridSizePref.setSummary(rowsPicker.getValue() + " x " + columnsPicker.getValue());
        dialog.dismiss();
    }
}
