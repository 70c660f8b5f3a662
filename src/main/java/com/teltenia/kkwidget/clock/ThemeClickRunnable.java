/*
 * Applies a tapped theme. The "more" key opens the theme package's store page; any other entry is
 * saved as the clock theme and becomes the single applied item in the grid.
 */
package com.teltenia.kkwidget.clock;

import android.text.TextUtils;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

class ThemeClickRunnable implements Runnable {
    final ClockSettingActivity activity;
    final int position;

    ThemeClickRunnable(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ClockThemeItem clockThemeItem = (ClockThemeItem) activity.themeItems.get(position);
        if (TextUtils.equals(clockThemeItem.key, "kk_clock_theme_key_default_more")) {
            AppLaunchUtils.openGooglePlay(activity, "com.teltenia.kkwidget.kkclockwidgettheme");
        } else {
            // Tapping the theme that is already applied does nothing.
            if (position == activity.selectedIndex) {
                return;
            }
            LauncherPrefs.setWidgetClockTheme(activity, clockThemeItem.key);
            clockThemeItem.applied = true;
            // The previous applied flag is cleared so at most one item shows the apply icon:
            // tapping position 4 after position 1 turns 1 off and 4 on.
            if (activity.selectedIndex != -1) {
                ClockThemeItem lastItem = (ClockThemeItem) activity.themeItems.get(activity.selectedIndex);
                lastItem.applied = false;
            }
            activity.selectedIndex = position;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
