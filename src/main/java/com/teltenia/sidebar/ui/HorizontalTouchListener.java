/*
 * Forwards every touch on the view to the HorizontalListView's gestureDetector and returns the
 * detector's result as whether the event was consumed.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener
{
    final HorizontalListView listView;
    
    HorizontalTouchListener(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }
    
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return listView.gestureDetector.onTouchEvent(motionevent);
    }
}
