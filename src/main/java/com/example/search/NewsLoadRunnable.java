/*
 * Fills the news card on the UI thread from News.txt, parsing up to ten items for the activity's
 * country and stopping the loading animation, or hides views when the file is empty.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;

class NewsLoadRunnable
  implements Runnable
{

    NewsLoadRunnable(NewsSaveCallback newssavecallback)
    {
        owner = newssavecallback;
    }

    @Override
    public void run()
    {
        String s = AppUtils.readFile("News.txt");
        if(!TextUtils.isEmpty(s))
        {
            owner.activity.newsLayout.setVisibility(View.VISIBLE);
            owner.activity.newsItems.clear();
            // parseNewsList maps any unknown country to "us"; a null country from the bundle is
            // caught inside it and gives an empty list.
            owner.activity.newsItems = SearchDataUtils.parseNewsList(s, owner.activity.countryBundle.getString("country"));
            owner.activity.newsAdapter.replaceItems(owner.activity.newsItems);
            owner.activity.newsAdapter.notifyDataSetChanged();
            owner.activity.newsLoadingAnimator.cancel();
            owner.activity.newsLoading.setVisibility(View.GONE);
        } else
        {
            // No news came (or none could be kept): the card hides rather than asking again.
            owner.activity.hideViews();
        }
    }

    final NewsSaveCallback owner;
}
