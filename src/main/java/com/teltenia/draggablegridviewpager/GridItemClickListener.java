/*
 * Handles a tap on a grid item by taking no action.
 */
package com.teltenia.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener
{


    GridItemClickListener(DraggableGridViewPagerTestActivity activity)
    {

    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {

    }
}
