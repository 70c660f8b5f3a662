/*
 * On touch-down, flips the overlay's handleLocation between 1 and 0, sets the button label to
 * match and rebuilds the handle views; all events are consumed.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class ToggleDirectionListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    ToggleDirectionListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Any value other than 1, including 0, becomes 1 with the ">>" label.
            if(sidebar.handleLocation == 1)
            {
                sidebar.handleLocation = 0;
                sidebar.locationButton.setText("<<");
            } else
            {
                sidebar.handleLocation = 1;
                sidebar.locationButton.setText(">>");
            }
            sidebar.updateHandleViews();
        }
        return true;
    }
}
