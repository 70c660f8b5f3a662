package com.teltenia.launcher.theme.store;

import android.view.View;

/**
 * The waiting overlay over a wallpaper being downloaded takes taps, so nothing under it reacts.
 */
class WaitingClickListener implements View.OnClickListener {

    WaitingClickListener(WallpaperViewPagerActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
