/*
 * On touch-down (action 0) switches the DragHandleOverlay to usePositionSetThree; every event is
 * consumed, so other actions do nothing and are not passed on.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class PrimaryActionListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    PrimaryActionListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            sidebar.usePositionSetThree();
        }
        return true;
    }
}
