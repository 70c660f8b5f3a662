/*
 * Caches a non-empty hot-word response in HotWord.txt with a saved time, then has the UI thread
 * reload hot words from that file.
 */
package com.example.search;

import android.text.TextUtils;

import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

class HotWordFetchCallback
  implements ResponseCallback
{

    HotWordFetchCallback(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onResponse(String s, int i)
    {
        if(!TextUtils.isEmpty(s))
        {
            activity.saveTime("hotwords_time");
            AppUtils.writeFile(s, "HotWord.txt");
        }
        // Runs even for an empty response, so a file cached earlier is still shown.
        activity.runOnUiThread(new HotWordLoadRunnable(this));
    }

    final SearchActivity activity;
}
