/*
 * Opens a dialog with a seek bar for the app icon scale stored under "pref_color_app_icon_scale".
 * It shows the current percentage, lets ScaleSeekBarListener update the label while dragging, and
 * hands the bar to SaveScaleClickListener to store the value on confirm. Cancel closes the dialog
 * without writing anything.
 */
package com.teltenia.launcher.theme;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class IconScaleClickListener implements Preference.OnPreferenceClickListener {

    final ColorThemeConfigActivity activity;
    final Preference preference;

    IconScaleClickListener(ColorThemeConfigActivity activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // This local shadows the field with the same activity typed as PreferenceActivity; the
        // parameter also shadows the preference field, and the saved summary goes to that field,
        // not to the clicked preference.
        PreferenceActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar1 = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView percentText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The stored scale is a fraction with default 0.85, turned into a whole percent, so 0.85
        // gives 85.
        int percent = (int) (sp.getFloat("pref_color_app_icon_scale", 0.85F) * 100.0F);
        percentText
                .setText(percent + "%");
        // Two progress steps per percent above 60, so 85% gives (85 - 60) * 2 = 50; the label and
        // save handlers undo this with 60 + progress / 2.
        bar1.setProgress((percent - 60) * 2);
        bar1.setOnSeekBarChangeListener(new ScaleSeekBarListener(this, percentText));

        // The dialog from create() is discarded; show() below builds and shows a fresh one from
        // the same builder.
        builder.setTitle(R.string.pref_icon_scale_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new SaveScaleClickListener(this, sp, bar1))
                .setNegativeButton(R.string.cancel, null)
                .create();
        builder.show();

        return true;
    }

}
