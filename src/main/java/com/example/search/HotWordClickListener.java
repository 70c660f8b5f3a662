/*
 * Turns a tapped hot word into a URL by putting "http:" before its hint, opens that URL with
 * AppUtils.openUrl, then logs the "search_homepage_hotwords" event.
 */
package com.example.search;

import android.view.View;

import stats.tracking.events.EventLogger;
import com.example.search.adapter.ItemClickListener;
import com.example.search.model.HotWordInfo;
import com.example.search.utils.AppUtils;

class HotWordClickListener implements ItemClickListener {
    final SearchActivity activity;

    HotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        String url = "http:" + ((HotWordInfo) activity.hotWords.get(i)).getHint();
        AppUtils.openUrl(activity, url);
        EventLogger.logEvent(activity.context, "search_homepage_hotwords");
    }
}
