/*
 * Stops the news loading animation and hides both the loading indicator and the news area when
 * run.
 */
package com.example.search;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final SearchActivity activity;

    HideViewsRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The animator is cancelled before its view is hidden, so it does not keep running on a
        // view that is gone.
        activity.newsLoadingAnimator.cancel();

        activity.newsLoading.setVisibility(View.GONE);
        activity.newsLayout.setVisibility(View.GONE);
    }
}
