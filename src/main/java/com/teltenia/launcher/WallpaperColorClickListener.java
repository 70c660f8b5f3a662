/*
 * Applies the chosen wallpaper. If the color preview has a nonzero solid color, the color is sent
 * in a broadcast and the activity finishes. Otherwise the source stored on the crop container
 * applies itself.
 */
package com.teltenia.launcher;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class WallpaperColorClickListener implements View.OnClickListener {
    final WallpaperPickerActivity activity;
    final ActionBar actionBar;

    WallpaperColorClickListener(WallpaperPickerActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {
        Drawable background = activity.colorWallpaperPreview.getBackground();
        if ((background instanceof ColorDrawable)) {
            int backgroundColor = ((ColorDrawable) background).getColor();
            // A color of 0 does not take the broadcast path and falls through to the crop source
            // below.
            if (backgroundColor != 0) {
                Intent intent = new Intent("com.teltenia.launcher.ACTION_UPDATA_COLOR_WALLPAPER");
                intent.putExtra("action_updata_color_wallpaper_intent_key", backgroundColor);
                activity.sendBroadcast(intent);
                activity.wallpaperStrip.setVisibility(View.GONE);
                actionBar.hide();
                // Returns right after finish, so the crop path never also runs.
                activity.finish();
                return;
            }
        }
        // Without a crop container nothing is applied, and the strip and action bar stay visible.
        if (activity.cropViewContainer != null) {
            activity.wallpaperStrip.setVisibility(View.GONE);
            actionBar.hide();
            WallpaperPickerSource source = (WallpaperPickerSource) activity.cropViewContainer.getTag();
            // The activity is not finished here, unlike on the color path.
            source.applyWallpaper(activity);
        }
    }
}
