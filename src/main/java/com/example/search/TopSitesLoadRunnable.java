/*
 * Reloads top sites from TopSites.txt on the UI thread: non-empty text is parsed into the
 * activity's list and handed to the adapter, otherwise the section is hidden.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;

class TopSitesLoadRunnable
  implements Runnable
{

    TopSitesLoadRunnable(TopSitesFetchCallback topsitesfetchcallback)
    {
        owner = topsitesfetchcallback;
    }

    @Override
    public void run()
    {
        String s = AppUtils.readFile("TopSites.txt");
        if(!TextUtils.isEmpty(s))
        {
            owner.activity.topSitesLayout.setVisibility(View.VISIBLE);
            // parseTopSites can return a partial or empty list on bad JSON, and the section still
            // stays visible.
            owner.activity.topSites = SearchDataUtils.parseTopSites(s);
            owner.activity.topSitesAdapter.setSites(owner.activity.topSites);
            owner.activity.topSitesAdapter.notifyDataSetChanged();
        } else
        {
            owner.activity.topSitesLayout.setVisibility(View.GONE);
        }
    }

    final TopSitesFetchCallback owner;
}
