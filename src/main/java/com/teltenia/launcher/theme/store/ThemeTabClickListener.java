/*
 * Switches the wallpaper tab activity to page 0 on click; WallpaperTabClickListener does the same
 * for page 1.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class ThemeTabClickListener implements View.OnClickListener {

    final WallpaperTabActivity tabActivity;

    ThemeTabClickListener(WallpaperTabActivity activity) {
        tabActivity = activity;
    }

    @Override
    public void onClick(View view) {
        tabActivity.selectPage(0);
    }
}
