/*
 * Filter for the searchable app list, working on SearchResultsAdapter and its searchView.
 * performFiltering runs on the filter's worker thread: it copies searchView.items under
 * searchView.lock, keeps the matching apps and groups them into rows. publishResults runs on the
 * UI thread: it puts those rows into searchView.filteredItems and tells the adapter to redraw.
 * Input order is kept, so apps with the same first letter form consecutive rows only if items is
 * already sorted.
 */
package com.teltenia.launcher;

import android.widget.Filter;

import com.teltenia.launcher.util.PinyinConverter;

import java.util.ArrayList;

/**
 * Filters the search view's apps by title or pinyin (an empty query keeps them all) and lays them
 * out as the adapter's rows: each row starts with a header entry titled with the apps' first
 * letter, followed by up to three apps of that letter.
 */
class SearchFilter extends Filter {
    private static final int APPS_PER_ROW = 3;

    final SearchResultsAdapter adapter;

    SearchFilter(SearchResultsAdapter adapter, Object unused) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null query is treated like an empty one, so every app passes matches.
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        ArrayList<AppInfo> apps;
        synchronized (adapter.searchView.lock) {
            // Filtering works on a snapshot taken under the shared lock, so the list can change
            // while the loop runs.
            apps = new ArrayList<AppInfo>(adapter.searchView.items);
        }
        ArrayList<ArrayList<AppInfo>> rows = new ArrayList<ArrayList<AppInfo>>();
        ArrayList<AppInfo> row = null;
        String rowLetter = null;
        for (AppInfo app : apps) {
            String title = app.title == null ? "" : app.title.toString().trim();
            if (!matches(title.toLowerCase(), query)) {
                continue;
            }
            // An empty or blank title goes under "#" instead of a letter.
            String letter = title.isEmpty() ? "#" : title.substring(0, 1).toUpperCase();
            // The header counts toward row.size(). Rows run header, app, app, app: when the fourth
            // app of the same letter arrives, the row holds four entries, 4 > 3, and a new row
            // with its own header starts.
            if (row == null || !letter.equals(rowLetter) || row.size() > APPS_PER_ROW) {
                AppInfo header = new AppInfo();
                header.title = letter;
                row = new ArrayList<AppInfo>();
                row.add(header);
                rows.add(row);
                rowLetter = letter;
            }
            row.add(app);
        }
        FilterResults results = new FilterResults();
        results.values = rows;
        // count is the number of rows, not the number of matching apps.
        results.count = rows.size();
        return results;
    }

    private static boolean matches(String title, String query) {
        // The title arrives lowercased. A plain substring hit anywhere in it matches.
        if (query.isEmpty() || title.contains(query)) {
            return true;
        }
        String pinyin = PinyinConverter.getInstance().toPinyin(title).toLowerCase();
        // Pinyin must match from its start, with its spaces kept or removed, so a query typed with
        // or without spaces can match.
        return pinyin.startsWith(query) || pinyin.replaceAll(" ", "").startsWith(query);
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The raw cast is the list of rows built by performFiltering.
        adapter.searchView.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
