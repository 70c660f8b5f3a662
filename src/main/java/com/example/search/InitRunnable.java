package com.example.search;

class InitRunnable implements Runnable {
    final SearchActivity activity;

    InitRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cards load in a fixed order: sentence, hot words, news, then top sites; each uses
        // its cache when fresh, else asks the server.
        SearchActivity.loadSentence(activity);
        SearchActivity.loadHotWords(activity);
        SearchActivity.loadNews(activity);
        activity.loadTopSites();
    }
}
