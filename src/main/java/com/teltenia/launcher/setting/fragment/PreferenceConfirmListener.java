/*
 * Confirms a percentage seek bar dialog for a drawer preference by showing progress plus 50 as the
 * preference's summary and then dismissing the dialog.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class PreferenceConfirmListener implements View.OnClickListener {
    final Preference preference;
    final Activity activity;
    final SeekBar seekBar;
    final ActionCallback dialog;
    final DrawerPreFragment fragment;

    PreferenceConfirmListener(DrawerPreFragment drawerPreFragment, Preference preference, Activity activity, SeekBar seekBar, ActionCallback dialog) {
        this.fragment = drawerPreFragment;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the fragment's icon scale preference, matched by identity, is persisted; progress
        // 25 stores 0.75. Any other preference gets only the summary update.
        if (this.preference == fragment.iconScalePref)
            LauncherPrefs.setDrawerIconScale(this.activity, (float) ((50 + seekBar.getProgress()) / 100.0));
        this.preference.setSummary((50 + this.seekBar.getProgress()) + "%");
        this.dialog.dismiss();
    }
}
