/*
 * onCreate builds the dock background screen from the stored colour, alpha and shape. It wires a
 * done button and a one-item preference screen made in code. dockBgColor, dockBgColorView and
 * dockPreview are package fields, reachable by the listeners that receive this activity. onPause
 * writes dockBgColor back to LauncherPrefs when it differs.
 */
package com.teltenia.launcher.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.ImageView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.ColorPreviewDrawable;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Dock background screen: a live preview of the dock shape and a colour preference. The picked
 * colour shows at once in the preview and is stored when the screen is left.
 */
public class DockBgSettingActivity extends PreferenceActivity {
    /**
     * Read from prefs in onCreate; onPause compares it with the stored colour and writes it back
     * when the two differ.
     */
    int dockBgColor;
    ImageView dockBgColorView;
    ShapeBackgroundDrawable dockPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting);
        dockBgColor = LauncherPrefs.getDockBackgroundColor(this);
        // Same alpha conversion as the hotseat: the stored value is a transparency percentage.
        int alpha = (int) ((100 - LauncherPrefs.getDockBackgroundAlpha(this)) / 100.0f * 255.0f);
        dockPreview = new ShapeBackgroundDrawable(this, LauncherPrefs.getDockBackgroundShape(this),
                dockBgColor, alpha, false);
        findViewById(R.id.dock_bg_preview).setBackgroundDrawable(dockPreview);
        dockBgColorView = (ImageView) findViewById(R.id.dock_bg_color);
        dockBgColorView.setImageDrawable(new ColorPreviewDrawable(getResources(), dockBgColor));
        findViewById(R.id.dock_bg_done).setOnClickListener(new DockBgFinishListener(this));

        // Not persisted by itself: the listener compares each pick with the stored colour.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        ColorPickerPreference colorPref = new ColorPickerPreference(this);
        colorPref.setPersistent(false);
        colorPref.setTitle(R.string.dock_bg_color_title);
        // Starts the picker at the colour read above.
        colorPref.setDefaultValue(dockBgColor);
        colorPref.setOnPreferenceChangeListener(new DockBgPreferenceListener(this));
        screen.addPreference(colorPref);
        setPreferenceScreen(screen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes only on a difference, so leaving without a new pick stores nothing.
        if (dockBgColor != LauncherPrefs.getDockBackgroundColor(this)) {
            LauncherPrefs.setDockBackgroundColor(this, dockBgColor);
        }
    }
}
