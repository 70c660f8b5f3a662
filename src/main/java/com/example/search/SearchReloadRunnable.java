package com.example.search;

/**
 * Calls refreshHotWords on the activity it holds when run.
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
        activity.refreshHotWords();
    }

    final SearchActivity activity;
}
