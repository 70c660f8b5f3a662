/*
 * On touch-down (action 0) resets the DragHandleOverlay through useDefaultPosition; every touch
 * event is consumed, so other actions are swallowed without effect.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class TertiaryActionListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    TertiaryActionListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0)
        {
            sidebar.useDefaultPosition();
        }
        return true;
    }
}
