/*
 * Puts the hot-word section into its loading state: shows the loading view, hides the refresh
 * control and starts the loading animator.
 */
package com.example.search;

import android.view.View;

class LoadingViewRunnable
  implements Runnable
{

    LoadingViewRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void run()
    {
        activity.hotWordLoading.setVisibility(View.VISIBLE);
        activity.hotWordRefresh.setVisibility(View.GONE);
        activity.hotWordLoadingAnimator.start();
    }

    final SearchActivity activity;
}
