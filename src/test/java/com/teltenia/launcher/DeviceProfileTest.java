package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceProfileTest {

    // The grid takes its rows, columns and icon size from the settings.
    @Test
    public void gridFollowsTheSettings() throws Exception {
        Context context = ModelTestSupport.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("pref_desktop_grid_row_size", 4).putInt("pref_desktop_grid_cloumn_size", 5).commit();
        DeviceProfile standard = new DensityUtils(context).getDeviceProfile();
        prefs.edit().putFloat("pref_icon_scale", 1.25f).putFloat("pref_desktop_text_size", 1.5f).commit();

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        assertEquals(4, (int) grid.columnCount);
        assertEquals(5, (int) grid.rowCount);
        assertTrue(grid.cellSize > standard.cellSize);
        assertEquals(standard.labelTextSize * 1.5f, grid.labelTextSize, 0.01f);
        assertTrue(standard.labelTextSize >= 12f);
    }
}
