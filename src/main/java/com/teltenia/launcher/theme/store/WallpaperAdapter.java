/*
 * Feeds the local wallpaper grid. Position 0 is a fixed "choose" cell, and each later position
 * shows one thumbnail path from WallpaperLocalView.wallpaperPaths, loaded through Picasso at a
 * size computed once from the screen width. Each thumbnail view is tagged with its file name minus
 * ".png", which the click and delete listeners read.
 */
package com.teltenia.launcher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;

import java.io.File;

class WallpaperAdapter extends BaseAdapter {
    int columnCount;
    int itemHeight;
    int itemWidth;
    final WallpaperLocalView wallpaperView;

    WallpaperAdapter(WallpaperLocalView view, WallpaperLocalReceiver receiver) {
        wallpaperView = view;
    	columnCount = wallpaperView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        float displayWidth = ThemeConfig.screenWidth;
        // Subtracts a 10dp gap on both sides of every column, then splits the rest; e.g.
        // screenWidth 1080, density 3 and 3 columns give (1080 - 4*30) / 3 = 320 px wide, and 320
        // * 0.8 = 256 px high.
        itemWidth = (int) ((displayWidth - (columnCount + 1) * 10 * ThemeConfig.density) / columnCount);
        itemHeight = (int) (itemWidth * 0.8f);
    }

    // Position 0 is the "choose" entry, so wallpaper paths are offset by one.
    private boolean bindItem(View view, int i) {
        if (i != 0) {
            ImageView imageview = view.findViewById(R.id.wallpaperitem);
            if (imageview != null) {
                Picasso instance = Picasso.with(wallpaperView.activity);
                RequestCreator load = instance.load(Uri.fromFile(new File((String) wallpaperView.wallpaperPaths.get(i - 1))));
                load.resize(itemWidth, itemHeight);
                load.centerCrop();
                load.placeholder(wallpaperView.placeholderDrawable);
                load.into(imageview, null);
                // The tag is the base name shared by the thumbnail and the downloaded .jpg, so
                // DeleteDialogListener can rebuild both file names from it.
                view.setTag(new File((String) wallpaperView.wallpaperPaths.get(i - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // The extra row is the choose cell, so an empty path list still shows that cell.
        return wallpaperView.wallpaperPaths.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so the item listeners can test for id 0 to detect the choose cell.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            if (i == 0) {
                view = LayoutInflater.from(wallpaperView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
            } else {
                view = LayoutInflater.from(wallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            }
            // The height is set only when a view is inflated; recycled views keep the height given
            // then.
            view.getLayoutParams().height = itemHeight;
        }

        if (bindItem(view, i)) {
            view2 = view;
        } else if (i != 0) {
            // A reused view without the thumbnail ImageView is replaced by a freshly inflated
            // wallpaper cell so the thumbnail still binds.
            view2 = LayoutInflater.from(wallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            view2.getLayoutParams().height = itemHeight;
            bindItem(view2, i);
        } else {
            view2 = view;
        }

        return view2;
    }
}
