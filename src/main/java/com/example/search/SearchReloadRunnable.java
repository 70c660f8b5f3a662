package com.example.search;

/**
 * Calls showHotWords on the activity it holds when run.
 */
class SearchReloadRunnable
  implements Runnable
{

    SearchReloadRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void run()
    {
        activity.showHotWords();
    }

    final SearchActivity activity;
}
