package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;

import c.l.a.a_2;

/**
 * Applies the theme at position. It reposts itself while the wallpaper step asks for another pass,
 * and only afterwards switches the theme and moves the selection mark.
 */
class ApplyThemeRunnable implements Runnable {
    final ThemeInstalledView themeView;
    final int position;

    ApplyThemeRunnable(ThemeInstalledView browser, int i) {
        this.themeView = browser;
        this.position = i;
    }

    public void run() {
        ThemeWallpaperInfo info = (ThemeWallpaperInfo) this.themeView.themes.get(this.position);
        // While this returns true, the runnable reschedules itself every 500 ms with skipWallpaper
        // set. The theme switch happens only on a pass where it returns false.
        if (this.themeView.applyWallpaperFromPackage(info.url)) {
            this.themeView.skipWallpaper = true;
            this.themeView.handler.postDelayed(this, 500);
        } else {
            this.themeView.skipWallpaper = false;
            try {
                // A null currentPackage is only logged. Nothing is applied and the selection is
                // unchanged, but the views are still refreshed below.
                if (this.themeView.currentPackage == null) {
                    a_2.a(this.themeView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                }
                if (this.themeView.currentPackage != null) {
                    // Re-applying the current theme skips the broadcast and the preference writes,
                    // but still re-marks the selection.
                    if (!this.themeView.currentPackage.equals(info.url)) {
                        Intent intent = new Intent("com.teltenia.launcher.ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", info.url);
                        intent.putExtra("EXTRA_THEME_NAME", info.name);
                        this.themeView.context.sendBroadcast(intent);
                        // Each named theme sets its own folder preview style and background.
                        // androidN_1 sets only the style. androidL sets nothing if no launcher
                        // flag matches, and other packages keep their current settings.
                        if (!TextUtils.equals("com.teltenia.launcher.androidN_1", info.url)) {
                            if (TextUtils.equals("com.teltenia.launcher.androidS8.unity", info.url) || TextUtils.equals("com.teltenia.launcher.androidS10", info.url)) {
                                LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid2");
                                LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "6");
                            } else if (!TextUtils.equals("com.teltenia.launcher.squre", info.url)) {
                                if (TextUtils.equals("com.teltenia.launcher.rounded.squre", info.url)) {
                                    LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid3");
                                    LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "8");
                                } else if (TextUtils.equals("native", info.url)) {
                                    LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid2");
                                    LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "2");
                                } else if (TextUtils.equals("com.teltenia.launcher.androidL", info.url)) {
                                    if (FeatureFlags.isEmuiPackage || FeatureFlags.isMiPackage) {
                                        LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid3");
                                        LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "8");
                                    } else if (FeatureFlags.isCoomPackage) {
                                        LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid2");
                                        LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "6");
                                    } else if (FeatureFlags.isPixelPackage) {
                                        LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "clip");
                                    }
                                }
                            } else {
                                LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "grid3");
                                LauncherPrefs.setFolderPreviewBackground(this.themeView.context, "2");
                            }
                        } else {
                            LauncherPrefs.setFolderPreviewStyle(this.themeView.context, "clip");
                        }
                        LauncherPrefs.setThemeAppName(this.themeView.context, info.name);
                        LauncherPrefs.setThemePackageName(this.themeView.context, info.url);
                    }
                    // If the old package has no recorded position, the item at index 1 is unmarked
                    // instead.
                    int prevCurrentPos = this.themeView.positionByPackage.get(this.themeView.currentPackage) == null ? 1 : ((Integer) this.themeView.positionByPackage.get(this.themeView.currentPackage)).intValue();
                    ((ThemeWallpaperInfo) this.themeView.themes.get(prevCurrentPos)).selected = false;
                    // These are updated only after the previous item is unmarked, because that
                    // lookup uses the old currentPackage.
                    this.themeView.currentPackage = info.url;
                    info.selected = true;
                }
            } catch (Exception e) {
                // Any failure, such as an index out of range, is logged and swallowed, so
                // refreshViews still runs.
                a_2.a(this.themeView.context, "ThemeStore", "applyTheme_run_ex");
            }
            this.themeView.refreshViews();
        }
    }
}
