/*
 * Handles a long press on a grid item by returning true, which tells the AdapterView the press was
 * consumed; it takes no other action.
 */
package com.teltenia.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener
{


    GridItemLongClickListener(DraggableGridViewPagerTestActivity activity)
    {

    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {

        return true;
    }
}
