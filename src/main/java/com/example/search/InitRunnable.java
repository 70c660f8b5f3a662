package com.example.search;

class InitRunnable implements Runnable {
    final SearchActivity activity;

    InitRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setup runs in a fixed order: views, cached data, listeners, then the network refresh.
        SearchActivity.initViews(activity);
        SearchActivity.loadCache(activity);
        activity.initListeners();
        SearchActivity.startRefresh(activity);
    }
}
