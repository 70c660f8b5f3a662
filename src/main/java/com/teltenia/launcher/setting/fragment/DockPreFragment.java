/*
 * Sets up the dock settings screen and its icon size dialog. onCreate loads the dock XML and wires
 * the background, dock icon count and icon size rows to listeners that get this fragment. It also
 * seeds the count list's default from mProfile.numHotseatIcons and shows the stored icon size as a
 * percent. When isCharge is false, the widget, gesture and background rows get the pro layout and
 * are marked premium. showIconSizeDialog maps the stored size onto a seek bar offset by 50 and
 * leaves saving to ScaleConfirmListener.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.sub.IconListPreference;
import app.launcher.util.CommonUtils;

public class DockPreFragment extends SettingPreFragment {

    private Preference backgroundPref;
    private Preference dockIconGesturePref;
    private CheckBoxPreference allowWidgetsInDockPref;
    Preference iconSizePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_dock);
        backgroundPref = findPreference("pref_dock_background");
        if (backgroundPref != null) {
            backgroundPref.setOnPreferenceClickListener(new DockBgClickListener(this));
        }
        allowWidgetsInDockPref = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

        IconListPreference dockIcons = (IconListPreference) findPreference("pref_dock_icons");
        if (dockIcons != null) {
            // The hotseat count is turned into a string default, so 5 gives "5".
            dockIcons.setDefaultValue(CommonUtils.newBuilderOf("").append( mProfile.numHotseatIcons).toString());
            dockIcons.setOnPreferenceChangeListener(new DockSizeChangeListener(this));
        }
        iconSizePref = findPreference("pref_dock_icon_size");
        if (iconSizePref != null) {
            // A size of 1.25 is passed as 125 with "%"; the int cast drops any fraction of a
            // percent.
            CommonUtils.setPrefSummary((int) (LauncherPrefs.getDockIconSize(mContext) * 100), "%", iconSizePref);
            iconSizePref.setOnPreferenceClickListener(new DockRestoreClickListener(this));
        }
        dockIconGesturePref = findPreference("pref_dock_allow_dock_icon_gesture");
        // In the paid state only the gesture summary is set. Otherwise the widget and gesture
        // rows, plus the background row if found, switch to the pro layout.
        if (isCharge) {
            dockIconGesturePref.setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);
        } else {
            allowWidgetsInDockPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(getActivity(),allowWidgetsInDockPref);
            dockIconGesturePref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.markPremiumPreference(getActivity(),dockIconGesturePref);
            if (backgroundPref != null) {
                backgroundPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(),backgroundPref);
            }
        }

    }

    final void showIconSizeDialog(Activity activity) {
        View seekBarView = activity.getLayoutInflater()
                .inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) seekBarView
                .findViewById(R.id.drawerIconSizeseekBar);
        TextView progressView = (TextView) seekBarView
                .findViewById(R.id.drawerIconSizetextView);

        int progress = (int) (100 * LauncherPrefs.getDockIconSize(activity));
        progressView.setText(progress + "%");
        // Position 0 stands for 50%, so a stored 1.5 shows "150%" at position 100.
        seekBar.setProgress(progress - 50);
        seekBar.setOnSeekBarChangeListener(new ScanProgressListener(this, progressView));

        ActionCallback mId = new ActionCallback(activity);
        mId.setTitle(R.string.pref_dock_icon_size_title);
        mId.setContentView(seekBarView);
        // The confirm listener receives the activity, seek bar and dialog; cancel has no handler.
        CommonUtils.setTwoButtons(mId, R.string.confirm,
                new ScaleConfirmListener(this, activity, seekBar, mId), R.string.cancel, null);
    }

}
