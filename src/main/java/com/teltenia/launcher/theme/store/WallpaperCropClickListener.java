/*
 * Opens WallpaperCropperActivity for the pager's current image with request code 1. When the pager
 * is not loading, a new loaded PageTag is built from the stored path list. While loading, the tag
 * on the current child view is used, and the crop screen opens only once that tag reports loaded.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class WallpaperCropClickListener implements View.OnClickListener {
    final WallpaperViewPagerActivity activity;

    PageTag item;

    WallpaperCropClickListener(WallpaperViewPagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        int c = activity.viewPager.getCurrentItem();
        if (!(activity.loading)) {
            this.item = new PageTag(activity,null);
            this.item.loaded = true;
            // An index past the end of the path list ends the click without opening anything.
            if (c >= activity.wallpaperPaths.size()) {
                return;
            }
            this.item.path = (String) activity.wallpaperPaths.get(c);
        } else {
            this.item = (PageTag) activity.viewPager.getChildAt(c).getTag();
        }
        if (this.item != null && this.item.loaded) {
            Intent intent = new Intent(activity, WallpaperCropperActivity.class);
            intent.setData(Uri.fromFile(new File(this.item.path)));
            activity.startActivityForResult(intent, 1);
        }
    }
}
