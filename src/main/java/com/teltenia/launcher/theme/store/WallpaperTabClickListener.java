/*
 * Switches the wallpaper tab activity to page 1 on click, the counterpart of
 * ThemeTabClickListener's page 0.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class WallpaperTabClickListener implements View.OnClickListener {
    final WallpaperTabActivity tabActivity;

    WallpaperTabClickListener(WallpaperTabActivity activity) {
        this.tabActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.tabActivity.selectPage(1);
    }
}
