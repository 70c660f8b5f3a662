/*
 * BaseAdapter over a private copy of the found apps. Each app is drawn as a BubbleTextView
 * inflated from the application layout.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * The result grid of the T9 search: the apps the last search found, as icons with their titles.
 */
public class SearchResultAdapter extends BaseAdapter {
    final TNineAppSearch search;
    final IconCache2 iconCache;
    private final LayoutInflater inflater;
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    public SearchResultAdapter(TNineAppSearch search, IconCache2 iconCache, Context context) {
        this.search = search;
        this.iconCache = iconCache;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents, and a null list leaves it empty. Nothing is notified here, so the
     * grid shows the new apps only once the caller calls notifyDataSetChanged.
     */
    public void setApps(ArrayList list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside 0..getCount()-1, as ArrayList.get does.
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setApps calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a BubbleTextView. Otherwise a new one is
        // inflated without attaching it to parent.
        BubbleTextView icon = convertView instanceof BubbleTextView ? (BubbleTextView) convertView
                : (BubbleTextView) inflater.inflate(R.layout.application, parent, false);
        icon.applyAppInfo(apps.get(position));
        return icon;
    }
}
