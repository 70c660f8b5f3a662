/*
 * Shows the news loading view and starts its animator; NewsLoadRunnable later cancels that
 * animator and hides the view.
 */
package com.example.search;

import android.view.View;

class NewsLoadingShowRunnable
  implements Runnable
{

    NewsLoadingShowRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void run()
    {
        activity.newsLoading.setVisibility(View.VISIBLE);
        activity.newsLoadingAnimator.start();
    }

    final SearchActivity activity;
}
