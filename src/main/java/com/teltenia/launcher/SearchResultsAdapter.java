/*
 * Feeds search results to a list where each row is an ArrayList of AppInfo taken from
 * searchView.filteredItems. A row shows up to four cells in a two-by-two grid. The first item
 * appears either as an icon, when it has a section, or as a text header, with repeated headers
 * blanked. Empty cells receive the searchView.touchTag placeholder, which onClick ignores.
 * Clicking a real app launches it, records the launch with FavoriteManager and closes the search.
 */
package com.teltenia.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

 class SearchResultsAdapter extends BaseAdapter implements Filterable, View.OnClickListener {

    /**
     * Shared with the search view: filteredItems (the rows), inflater, touchTag and hostContext
     * all live there.
     */
    final AppsYaHooSearchView searchView;
    private Filter filter;

    SearchResultsAdapter(AppsYaHooSearchView view) {
        searchView = view;
    }

     @Override
     public int getCount() {
         return searchView.filteredItems.size();
     }

     @Override
     public Object getItem(int position) {
         // The first AppInfo stands for the whole row.
         return (AppInfo) ((ArrayList) searchView.filteredItems.get(position)).get(0);
     }

     @Override
     public long getItemId(int position) {
         return position;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

         View view = convertView;
         // Only a fresh view is inflated and wired; the lookups, white text and listeners are done
         // once and the holder is stored in the tag for recycled views.
         if (view == null) {
             view = searchView.inflater.inflate(R.layout.allapps_item, null);

             ItemViews itemViews = new ItemViews();
             itemViews.titleView = (TextView) view.findViewById(R.id.tag);
             itemViews.topLeftIcon = (BubbleTextView) view.findViewById(R.id.app_0);
             itemViews.topRightIcon = (BubbleTextView) view.findViewById(R.id.app_1);
             itemViews.bottomLeftIcon = (BubbleTextView) view.findViewById(R.id.app_2);
             itemViews.bottomRightIcon = (BubbleTextView) view.findViewById(R.id.app_3);

             itemViews.topLeftIcon.setTextColor(searchView.getResources().getColor(android.R.color.white));
             itemViews.topRightIcon.setTextColor(searchView.getResources().getColor(android.R.color.white));
             itemViews.bottomLeftIcon.setTextColor(searchView.getResources().getColor(android.R.color.white));
             itemViews.bottomRightIcon.setTextColor(searchView.getResources().getColor(android.R.color.white));

             itemViews.topRightIcon.setOnClickListener(this);
             itemViews.bottomLeftIcon.setOnClickListener(this);
             itemViews.bottomRightIcon.setOnClickListener(this);
             itemViews.topLeftIcon.setOnClickListener(this);
             // The search view itself handles touches on all four icons.
             itemViews.topLeftIcon.setOnTouchListener(searchView);
             itemViews.topRightIcon.setOnTouchListener(searchView);
             itemViews.bottomLeftIcon.setOnTouchListener(searchView);
             itemViews.bottomRightIcon.setOnTouchListener(searchView);
             view.setTag(itemViews);
         }

         ItemViews itemViews = (ItemViews) view.getTag();

         ArrayList<?> apps = (ArrayList<?>) this.searchView.filteredItems.get(position);
         // Cell 0 is the top-left icon or the header, and cells 1 to 3 are the other three icons.
         final int index = 4;
         for (int i = 0; i < index; i++) {
             if (i < apps.size()) {
                 AppInfo appInfo = (AppInfo) apps.get(i);
                 if (i == 0) {
                     // A first item with a section shows as an icon with no header; without a
                     // section the item becomes a text header and the top-left icon is hidden.
                     if (appInfo.section != null) {
                         itemViews.titleView.setVisibility(View.GONE);
                         itemViews.topLeftIcon.applySectionInfo(appInfo);
                         itemViews.topLeftIcon.setVisibility(View.VISIBLE);
                     } else {
                         itemViews.topLeftIcon.setVisibility(View.GONE);
                         if (position == 0) {
                             // The first row's header keeps its original case, while later headers
                             // are upper-cased.
                             itemViews.titleView.setText(appInfo.title);
                         } else {
                             // If rows 3 and 4 both start with title "B", row 4's header turns
                             // INVISIBLE, which keeps its space, and continue skips making it
                             // visible again.
                             AppInfo lastApp = (AppInfo) ((ArrayList<?>) this.searchView.filteredItems.get(position - 1)).get(0);
                             if (lastApp.title.equals(((AppInfo) apps.get(0)).title)) {
                                 itemViews.titleView.setVisibility(View.INVISIBLE);
                                 continue;
                             } else {
                                 itemViews.titleView.setText(appInfo.title.toString().toUpperCase());
                             }
                         }
                         itemViews.titleView.setVisibility(View.VISIBLE);
                     }
                 } else if (i == 1) {
                     itemViews.topRightIcon.applySectionInfo(appInfo);
                 } else if (i == 2) {
                     itemViews.bottomLeftIcon.applySectionInfo(appInfo);
                 } else if (i == 3) {
                     itemViews.bottomRightIcon.applySectionInfo(appInfo);
                 }
             } else {
                 // Cells past the row's end: for cell 0 the header is made invisible and the icon
                 // removed, and the other cells show touchTag.
                 if (i == 0) {
                     itemViews.titleView.setVisibility(View.INVISIBLE);
                     itemViews.topLeftIcon.setVisibility(View.GONE);
                 } else if (i == 1) {
                     itemViews.topRightIcon.applySectionInfo(this.searchView.touchTag);
                 } else if (i == 2) {
                     itemViews.bottomLeftIcon.applySectionInfo(this.searchView.touchTag);
                 } else if (i == 3) {
                     itemViews.bottomRightIcon.applySectionInfo(this.searchView.touchTag);
                 }
             }
         }

         return view;
     }

     @Override
     public Filter getFilter() {
         // One filter is created lazily and reused for every later call.
         if (this.filter == null) {
             this.filter = new SearchFilter(SearchResultsAdapter.this, null);
         }
         return this.filter;
     }

    @Override
    public void onClick(View v) {
        if (v instanceof BubbleTextView) {
            AppInfo appInfo = (AppInfo) v.getTag();
            // touchTag placeholders do nothing. A real app with no component is not launched, but
            // the search still closes.
            if (appInfo != this.searchView.touchTag) {
                if (appInfo.componentName != null) {
                    AppLaunchUtils.launchApp(searchView.hostContext, appInfo.componentName.getPackageName());
                    FavoriteManager.getInstance(searchView.hostContext).noteLaunch(appInfo.componentName);
                }
                AppsYaHooSearchView.dismissSearch(this.searchView);
            }
        }

    }
 }
