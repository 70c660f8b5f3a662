/*
 * Handler for the wallpaper row: starts the wallpaper picker and always reports the click as
 * consumed.
 */
package com.teltenia.launcher.views;

import android.view.View;

final class WallpaperLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        OptionsPopupView.showWallpaperPicker(view);
        return true;
    }
}
