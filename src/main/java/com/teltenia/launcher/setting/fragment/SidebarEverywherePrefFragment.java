/*
 * Wires the sidebar-everywhere page: the service switch, an opacity bar and a transparency box
 * that both start from the one stored opacity, and a position entry. Any handle preview still
 * showing is hidden when the page pauses.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.sidebar.ui.DragHandleOverlay;
import com.teltenia.sidebar.ui.SeekBarPreference;

/**
 * The sidebar over every app: the handle service on/off, the handle's opacity (or transparent),
 * and a preview of where the handle sits.
 */
public class SidebarEverywherePrefFragment extends SettingPreFragment {
    /**
     * Every preference field may be null when its key is missing from
     * preference_sidebar_everywhere, so each use is guarded.
     */
    CheckBoxPreference mKKToucherServiceSwitch;
    SeekBarPreference mDragHandleOpacity;
    CheckBoxPreference pref_drag_handle_transparent;
    /**
     * Holds the position preview while it is on screen; null otherwise.
     */
    DragHandleOverlay mGestureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_sidebar_everywhere);
        mKKToucherServiceSwitch = (CheckBoxPreference) findPreference("drag_handle_enable");
        if (mKKToucherServiceSwitch != null) {
            mKKToucherServiceSwitch.setOnPreferenceChangeListener(new SidebarServiceChangeListener(this));
        }
        // Read once and used for both the bar and the transparency box, so the two start out in
        // step.
        int opacity = LauncherPrefs.getDragHandleOpacity(mContext);
        mDragHandleOpacity = (SeekBarPreference) findPreference("pref_drag_handle_opacity");
        if (mDragHandleOpacity != null) {
            mDragHandleOpacity.setProgress(opacity);
            mDragHandleOpacity.setOnPreferenceChangeListener(new SidebarEverywhereChangeListener(this));
        }
        pref_drag_handle_transparent = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
        if (pref_drag_handle_transparent != null) {
            // Checked exactly when opacity is 0: a stored 0 ticks the box, while a stored 40
            // leaves it unticked.
            pref_drag_handle_transparent.setChecked(opacity == 0);
            pref_drag_handle_transparent.setOnPreferenceClickListener(new DragHandleClickListener(this));
        }
        Preference position = findPreference("pref_drag_handle_position");
        if (position != null) {
            position.setOnPreferenceClickListener(new SidebarPreferenceListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is hidden and dropped on every pause, so it does not stay over other
        // screens. The next preview must be made anew.
        if (mGestureView != null) {
            mGestureView.hide();
            mGestureView = null;
        }
    }
}
