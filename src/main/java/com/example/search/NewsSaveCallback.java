/*
 * Receives the news response: a non-empty body is saved, with a time recorded first, and then a
 * news-loading step is always posted to the UI thread.
 */
package com.example.search;

import android.text.TextUtils;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

class NewsSaveCallback implements ResponseCallback {
    final SearchActivity activity;

    NewsSaveCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result, int code) {
        // An empty or null result skips saving, so any earlier News.txt and its stored time are
        // left as they were.
        if(!TextUtils.isEmpty(result)){
            activity.saveTime("news_time");
            AppUtils.writeFile(result, "News.txt");
        }
        // This runs even when nothing was saved, so the UI step must cope with a missing or stale
        // file.
        activity.runOnUiThread(new NewsLoadRunnable(this));
    }
}
