/*
 * Builds the theme page: it keeps the font list preference, hooks the font scan entry to
 * FontScanClickListener, and shows the icon scale as a percent summary. A tap on the icon scale
 * entry opens a seek-bar dialog whose confirm button goes to ScaleConfirmClickListener, and whose
 * live label is kept by ScanProgressListener.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.FontListPreference;

/**
 * The theme page: the font list, a scan for fonts on the device, and the icon scale.
 */
public class ThemePreFragment extends SettingPreFragment {
    static final String TAG = "ThemePreFragment";

    FontListPreference fontPref;
    Preference iconScalePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_theme);
        // Kept in a field so that other code can reach the font list later; it may be null if the
        // key is absent.
        fontPref = (FontListPreference) findPreference("pref_theme_select_font");
        Preference scanPref = findPreference("pref_theme_scan_font");
        if (scanPref != null) {
            scanPref.setOnPreferenceClickListener(new FontScanClickListener(this));
        }
        iconScalePref = findPreference("pref_icon_scale");
        if (iconScalePref != null) {
            // The cast truncates: a stored scale of 1.25 shows "125%".
            iconScalePref.setSummary((int) (100 * LauncherPrefs.getIconScale(mContext)) + "%");
            iconScalePref.setOnPreferenceClickListener(new ThemeIconScaleClickListener(this));
        }
    }

    /**
     * The icon scale dialog: the bar runs from 50% (progress 0) to 150% (progress 100).
     */
    void showIconScaleDialog(Activity activity) {
        // Inflated with no parent, since the layout becomes the dialog's content view.
        View layout = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.drawerIconSizeseekBar);
        TextView textView = (TextView) layout.findViewById(R.id.drawerIconSizetextView);
        // Read from the activity's own stored value rather than the summary, so the dialog always
        // opens at the stored scale.
        int percent = (int) (100 * LauncherPrefs.getIconScale(activity));
        textView.setText(percent + "%");
        seekBar.setMax(100);
        // Example: a scale of 1.0 gives percent 100 and progress 50. A percent outside 50 to 150
        // falls outside the bar, and SeekBar clamps it to 0 or 100.
        seekBar.setProgress(percent - 50);
        // The label listener gets the same TextView, so dragging the bar updates the text shown
        // here.
        seekBar.setOnSeekBarChangeListener(new ScanProgressListener(this, textView));
        ActionCallback dialog = new ActionCallback(activity);
        dialog.setTitle(R.string.pref_icon_scale_title);
        dialog.setView(layout);
        // Cancel has no listener and only closes the dialog. Confirm gets the bar and the dialog,
        // so it can read the final progress and dismiss.
        CommonUtils.setTwoButtons(dialog, R.string.confirm, new ScaleConfirmClickListener(this, activity, seekBar, dialog),
                R.string.cancel, null);
    }
}
