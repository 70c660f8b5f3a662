/*
 * Grid click handler: positions 0 to 3 call the activity's applyWallpaper, which opens Google Play
 * and finishes, and any other position returns without action.
 */
package com.teltenia.wallpaper;

import android.view.View;
import android.widget.AdapterView;

class WallpaperClickListener implements AdapterView.OnItemClickListener {

    final KKLiveWallpaper activity;

    WallpaperClickListener(KKLiveWallpaper activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView av, View v, int i, long l) {
        switch (i) {
            default:
                return;
            case 0:
            case 1:
            case 2:
            case 3:
            	activity.applyWallpaper();
                break;
        }
    }
}
