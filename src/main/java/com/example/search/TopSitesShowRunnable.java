/*
 * Shows the top-sites section from the list the activity already holds, without reading the cache
 * file, and redraws the adapter.
 */
package com.example.search;

import android.view.View;

class TopSitesShowRunnable
  implements Runnable
{

    TopSitesShowRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void run()
    {
        activity.topSitesLayout.setVisibility(View.VISIBLE);
        activity.topSitesAdapter.setSites(activity.topSites);
        activity.topSitesAdapter.notifyDataSetChanged();
    }

    final SearchActivity activity;
}
