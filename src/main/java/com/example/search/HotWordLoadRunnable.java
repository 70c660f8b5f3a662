/*
 * Shows cached hot words on the UI thread: reads HotWord.txt, parses it into the activity's list
 * and refreshes, or hides the section when nothing is cached.
 */
package com.example.search;

import android.text.TextUtils;
import android.view.View;

import com.example.search.utils.AppUtils;

class HotWordLoadRunnable
  implements Runnable
{

    HotWordLoadRunnable(HotWordFetchCallback hotwordfetchcallback)
    {
        owner = hotwordfetchcallback;
    }

    @Override
    public void run()
    {
        String s = AppUtils.readFile("HotWord.txt");
        // isEmpty is true for null as well as for empty text, so either result hides the section.
        if(!TextUtils.isEmpty(s))
        {
            owner.activity.hotWordLayout.setVisibility(View.VISIBLE);
            owner.activity.allHotWords = SearchDataUtils.parseHotWords(s);
            owner.activity.refreshHotWords();
        } else
        {
            owner.activity.hotWordLayout.setVisibility(View.GONE);
        }
    }

    final HotWordFetchCallback owner;
}
