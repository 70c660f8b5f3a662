/*
 * Shows the sidebar settings layout with a switch set from the stored drag-handle flag; taps go to
 * SidebarSwitchListener.
 */
package com.teltenia.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/** The floating sidebar's on/off screen: the switch starts or stops it in LauncherService. */
public class SidebarSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_settings_activity);
        Switch enable = (Switch) findViewById(R.id.sidebar_enable_switch);
        // Set before the listener is attached; a click listener does not fire on setChecked, so
        // showing the stored state triggers nothing.
        enable.setChecked(LauncherPrefs.isDragHandleEnabled(this));
        enable.setOnClickListener(new SidebarSwitchListener(this));
    }
}
