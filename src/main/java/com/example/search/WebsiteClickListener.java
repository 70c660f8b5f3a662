package com.example.search;

import android.view.View;

import stats.tracking.events.ActivityTracker;
import com.example.search.adapter.OnItemClickListener;
import com.example.search.model.KeywordInfo;
import com.example.search.utils.AppUtils;

class WebsiteClickListener implements OnItemClickListener {
    final SearchActivity activity;

    WebsiteClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes activity.topSites directly, so that list must match the adapter's rows
        // when the tap arrives.
        String markUrl = ((KeywordInfo) activity.topSites.get(position)).getValue();

        AppUtils.openUrl(activity, markUrl);

        ActivityTracker.logEvent(activity.context, "search_homepage_websites");
    }
}
