/*
 * BaseAdapter over a raw list of WallpaperPickerSource objects; each row's view comes from
 * WallpaperPickerActivity.createTileView with that source's thumbnail.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Tiles for a list of wallpaper sources, each showing the source's thumbnail.
 */
class WallpaperListAdapter extends BaseAdapter {
    final LayoutInflater inflater;
    /**
     * Shared with subclasses, which clear and refill it in place before notifying.
     */
    ArrayList items;

    WallpaperListAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on so tile views can be reused; an item that is not a
        // WallpaperPickerSource throws ClassCastException.
        return WallpaperPickerActivity.createTileView(inflater, convertView, parent,
                ((WallpaperPickerSource) items.get(position)).thumbnail);
    }
}
