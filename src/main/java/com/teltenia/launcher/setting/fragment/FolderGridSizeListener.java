/*
 * Confirm-button handler for the folder grid dialog built by FolderPreFragment.showGridSizeDialog,
 * where picker1 gives rows (2–10) and picker2 gives columns (1–5). On click it writes both values
 * into the fragment's profile and saves them as the maximum folder grid through LauncherPrefs. It
 * then sets the folder grid summary and dismisses the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class FolderGridSizeListener implements View.OnClickListener {
    final FolderPreFragment fragment;
    final NumberPicker picker1;
    final NumberPicker picker2;
    final Activity activity;
    final ActionCallback builder;

    FolderGridSizeListener(FolderPreFragment fragment, NumberPicker picker1, NumberPicker picker2, Activity activity, ActionCallback builder) {
        this.fragment = fragment;
        this.picker1 = picker1;
        this.picker2 = picker2;
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.newBuilderOf("folderNumRows=").append(picker1.getValue()).append("folderNumColumns=").append(picker2.getValue()).toString();
        // Profile, prefs and summary all come from the same picker reads, so confirming 4 rows and
        // 3 columns gives profile 4/3, stored 4/3 and the summary "4 x 3".
        this.fragment.mProfile.folderNumRows = picker1.getValue();
        this.fragment.mProfile.folderNumColumns = picker2.getValue();
        LauncherPrefs.setMaxFolderGridRow(activity, picker1.getValue());
        LauncherPrefs.setMaxFolderGridColumn(activity, picker2.getValue());
        this.fragment.folderGridSizePref.setSummary(this.fragment.mProfile.folderNumRows + " x " + this.fragment.mProfile.folderNumColumns);
        this.builder.dismiss();
    }
}
