/*
 * Shows the search view's matchedApps as plain TextView rows and hands out one AppsSearchFilter
 * built against this adapter. Count, items and rows are read straight from searchView.matchedApps
 * each time the list asks, so the rows follow whatever that list holds at that moment. Each row
 * gets a SearchClickListener for the app it shows.
 */
package com.teltenia.launcher;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

/**
 * The result list of the drawer's search panel: the apps that the panel's filter matched, each an
 * icon and title that starts the app when tapped.
 */
public class AppsSearchAdapter extends BaseAdapter implements Filterable {
    /**
     * Holds the list this adapter reads; nothing is copied here, so a change to matchedApps shows
     * on the next getCount or getView.
     */
    final AppsSearchView searchView;
    /**
     * Created on the first getFilter call and returned on every later one.
     */
    private AppsSearchFilter filter;

    public AppsSearchAdapter(AppsSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public int getCount() {
        return searchView.matchedApps.size();
    }

    @Override
    public Object getItem(int position) {
        return searchView.matchedApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a different app once the matches
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // Only TextViews are recycled; any other convertView is dropped and a new row is built.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(parent.getContext());
            // 8dp in pixels, used for both the padding and the icon gap; at density 2 this is 16
            // px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        AppInfo app = (AppInfo) getItem(position);
        row.setText(app.title);
        Drawable icon = null;
        if (app.iconBitmap != null) {
            icon = new FastBitmapDrawable(app.iconBitmap);
            // Six times the padding, so 48dp, or 96 px at density 2. setCompoundDrawables draws
            // with the drawable's own bounds, so they must be set here.
            int size = 6 * row.getPaddingLeft();
            icon.setBounds(0, 0, size, size);
        }
        // A null icon also clears the icon a recycled row showed for its previous app.
        row.setCompoundDrawables(icon, null, null, null);
        // Replaced on every bind so a recycled row starts the app it now shows.
        row.setOnClickListener(new SearchClickListener(this, app));
        return row;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AppsSearchFilter(this, null);
        }
        return filter;
    }
}
