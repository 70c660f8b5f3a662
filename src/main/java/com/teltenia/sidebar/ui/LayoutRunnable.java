/*
 * Requests a new layout of the HorizontalListView when run, so the request can be posted for
 * later.
 */
package com.teltenia.sidebar.ui;

class LayoutRunnable
    implements Runnable
{
    final HorizontalListView listView;
    
    LayoutRunnable(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }
    
    public void run()
    {
        listView.requestLayout();
    }
}
