/*
 * Starts applying the pager's current image as wallpaper. It picks a PageTag the same way as the
 * crop listener, shows the loading indicator and runs WallpaperApplyTask on a new thread. That
 * task reads item through this listener, so item must hold the chosen page when the thread starts.
 */
package com.teltenia.launcher.theme.store;

import android.view.View;

class WallpaperSetClickListener implements View.OnClickListener {
    final WallpaperViewPagerActivity activity;
    PageTag item;

    WallpaperSetClickListener(WallpaperViewPagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        int c = activity.viewPager.getCurrentItem();
        if (!activity.loading) {
            this.item = new PageTag(activity,null);
            this.item.loaded = true;
            this.item.path = (String) this.activity.wallpaperPaths.get(c);
        } else {
            this.item = (PageTag) this.activity.viewPager.getChildAt(c).getTag();
        }
        if (this.item.loaded) {
            WallpaperViewPagerActivity.showLoading(this.activity, true);
            new Thread(new WallpaperApplyTask( this)).start();
        }
    }
}
