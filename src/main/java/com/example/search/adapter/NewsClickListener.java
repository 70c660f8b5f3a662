/*
 * Opens the URL of a clicked news item and logs a "search_homepage_news" event.
 */
package com.example.search.adapter;

import android.view.View;

import stats.tracking.events.ActivityTracker;
import com.example.search.model.SearchWordInfo;
import com.example.search.utils.AppUtils;

class NewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final int position;

    NewsClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The link is taken from the item's subtitle, and the position is the one fixed when the
        // listener was made.
        String url = ((SearchWordInfo) adapter.items.get(position)).getSubtitle();
        AppUtils.openUrl(adapter.context, url);

        ActivityTracker.logEvent(adapter.context, "search_homepage_news");
    }
}
