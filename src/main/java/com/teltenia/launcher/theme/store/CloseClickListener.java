/*
 * Finishes the activity it was constructed with whenever its view is clicked.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WallpaperViewPagerActivity activity;

    CloseClickListener(WallpaperViewPagerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
