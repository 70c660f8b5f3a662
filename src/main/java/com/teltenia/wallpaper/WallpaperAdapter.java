/*
 * Grid adapter drawing from KKLiveWallpaper's static arrays: count and images come from
 * wallpaperPreviews, and labels come from wallpaperNames at the same position.
 */
package com.teltenia.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class WallpaperAdapter extends BaseAdapter {

    final KKLiveWallpaper activity;

    public WallpaperAdapter(KKLiveWallpaper kkLiveWallpaper) {
        super();
        activity = kkLiveWallpaper;
    }

    public int getCount() {
        return KKLiveWallpaper.wallpaperPreviews.length;
    }

    public Object getItem(int position) {
        return KKLiveWallpaper.wallpaperPreviews[position];
    }

    /**
     * The position doubles as the id, as no other key exists.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a freshly inflated view gets its image and label, while a recycled convertView is
     * returned unchanged. This holds as long as the grid has a single item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.wallpaper_item, null);
            // Sizes are in dp scaled by ScreenDensity.density. At density 3.0 the cell is 390 by
            // 315 pixels and the icon 270 by 270. If density is still 0, every size is 0.
            view.setLayoutParams(new AbsListView.LayoutParams(
                    (int) (130F * ScreenDensity.density),
                    (int) (105F * ScreenDensity.density)));
            ImageView iv = (ImageView) view.findViewById(R.id.kk_wallpaper_icon);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
            		(int) (90F * ScreenDensity.density),
                    (int) (90F * ScreenDensity.density)));
            iv.setImageResource(KKLiveWallpaper.wallpaperPreviews[position]);
            TextView textview = (TextView) view.findViewById(R.id.kk_wallpaper_name);
            textview.setText(KKLiveWallpaper.wallpaperNames[position]);
        }
        return view;
    }

}
