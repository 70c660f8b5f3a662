/*
 * Hides the DragHandleOverlay on a touch-down (action 0) and consumes every touch event, so none
 * passes to the views below.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class HideTouchListener implements View.OnTouchListener
{

    final DragHandleOverlay sidebar;

    HideTouchListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            sidebar.hide();
        } else
        {
            return true;
        }
        return true;
    }
}
