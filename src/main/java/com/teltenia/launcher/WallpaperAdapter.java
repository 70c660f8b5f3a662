/*
 * Fills the picker's tile list with the images that WallpaperFiles.listWallpapers() returns, one
 * DownloadSource for each image that decodes. refresh() rebuilds the list from scratch and tells
 * the list view once, at the end. Deleting one of these tiles removes its file from storage.
 */
package com.teltenia.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.File;
import java.util.ArrayList;

import app.ads.BitmapUtils;

/**
 * The wallpapers downloaded from the wallpaper store, as image tiles that can be deleted.
 */
class WallpaperAdapter extends WallpaperListAdapter {
    final WallpaperPickerActivity activity;

    WallpaperAdapter(WallpaperPickerActivity activity) {
        super(activity, new ArrayList<WallpaperUriSource>());
        this.activity = activity;
    }

    /** Reads the store's folder again. */
    void refresh() {
        // Cleared first, so repeated refreshes never duplicate tiles.
        items.clear();
        Resources res = activity.getResources();
        int width = res.getDimensionPixelSize(R.dimen.wallpaperThumbnailWidth);
        int height = res.getDimensionPixelSize(R.dimen.wallpaperThumbnailHeight);
        for (Object path : WallpaperFiles.listWallpapers()) {
            // Decoded down to the thumbnail size from the dimens; a file that fails to decode gets
            // no tile.
            Bitmap thumb = BitmapUtils.decodeSampled((String) path, width, height);
            if (thumb == null) {
                continue;
            }
            WallpaperUriSource source = new DownloadSource(Uri.fromFile(new File((String) path)));
            source.thumbnail = new BitmapDrawable(res, thumb);
            items.add(source);
        }
        notifyDataSetChanged();
    }

    /** A downloaded wallpaper: deleting its tile deletes the file. */
    static class DownloadSource extends WallpaperUriSource {
        DownloadSource(Uri uri) {
            super(uri);
        }

        @Override
        public void onDetach(WallpaperPickerActivity activity) {
            // Replaces the inherited behaviour: the file itself is deleted and the activity's uri
            // list is not touched.
            new File(uri.getPath()).delete();
        }
    }
}
