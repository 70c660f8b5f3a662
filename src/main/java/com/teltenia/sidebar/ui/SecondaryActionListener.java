/*
 * On touch-down (action 0) switches the DragHandleOverlay to usePositionSetTwo; every event is
 * consumed whatever its action, so nothing reaches the views beneath.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class SecondaryActionListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    SecondaryActionListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            sidebar.usePositionSetTwo();
        }
        return true;
    }
}
