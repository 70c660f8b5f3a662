/*
 * Handles any message by copying the time fetched by ServerTimeTask into
 * SearchActivity.currentTime and the news adapter's currentDate, then redrawing the adapter. The
 * value is null if that task's fetch failed.
 */
package com.example.search;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {
    final SearchActivity activity;

    public RefreshHandler(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        SearchActivity searchActivity = this.activity;
        searchActivity.currentTime = searchActivity.serverTimeTask.getServerTime();
        this.activity.newsAdapter.currentDate = this.activity.currentTime;
        this.activity.newsAdapter.notifyDataSetChanged();
    }
}
