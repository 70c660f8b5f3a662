/*
 * Caches a non-empty top-sites response in TopSites.txt, then schedules TopSitesLoadRunnable on
 * the UI thread, which also runs for an empty response and rereads any earlier file.
 */
package com.example.search;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

class TopSitesFetchCallback
  implements ResponseCallback
{

    TopSitesFetchCallback(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onResponse(String s, int i)
    {
        if(s != null && !s.equals(""))
            AppUtils.writeFile(s, "TopSites.txt");
        activity.runOnUiThread(new TopSitesLoadRunnable(this));
    }

    final SearchActivity activity;
}
