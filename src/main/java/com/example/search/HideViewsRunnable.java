package com.example.search;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final SearchActivity activity;

    HideViewsRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stops the hide animation before both panels leave the layout.
        activity.hideAnimator.cancel();

        activity.historyView.setVisibility(View.GONE);
        activity.newsView.setVisibility(View.GONE);
    }
}
