/*
 * Relays adapter data events to a HorizontalListView: both callbacks reset lowDataNotified, clear
 * the pressed state and request a redraw and a layout, while only onChanged sets dataChanged.
 */
package com.teltenia.sidebar.ui;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver
{
    final HorizontalListView listView;
    
    AdapterDataObserver(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }
    
    public void onChanged()
    {
        listView.dataChanged = true;
        listView.lowDataNotified = false;
        listView.clearPressedState();
        listView.invalidate();
        listView.requestLayout();
    }
    
    public void onInvalidated()
    {
        listView.lowDataNotified = false;
        listView.clearPressedState();
        // Runs only on invalidation, not on a plain change.
        HorizontalListView.access$8700(listView);
        listView.invalidate();
        listView.requestLayout();
    }
}
