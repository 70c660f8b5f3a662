/*
 * On click, has the pager activity's page adapter refresh its pages through notifyDataSetChanged.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class WallpaperApplyListener implements View.OnClickListener {
    final WallpaperViewPagerActivity pagerActivity;

    WallpaperApplyListener(WallpaperViewPagerActivity activity) {
        pagerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.pagerActivity.pageAdapter.notifyDataSetChanged();
    }
}
