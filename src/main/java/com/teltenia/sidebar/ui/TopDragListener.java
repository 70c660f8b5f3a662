/*
 * Drags the top edge of the handle: DOWN records the raw Y, MOVE previews an accepted offset on
 * startHandle, and UP adds it to handleTop, updates the layout and clears the translation.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class TopDragListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    TopDragListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction()) {
            default: break;
            case MotionEvent.ACTION_UP:
                if(sidebar.lastPosition != 0.0F)
                {
                    DragHandleOverlay sidebar1 = sidebar;
                    sidebar1.handleTop = (int)((float)sidebar1.handleTop + sidebar.lastPosition);
                    sidebar.updateLayoutParams();
                }
                sidebar.startHandle.setTranslationY(0.0F);
            // UP falls through to here, so both UP and CANCEL clear the down point.
            case MotionEvent.ACTION_CANCEL:
                sidebar.minSwipe = 0.0F;
                break;

            case MotionEvent.ACTION_MOVE:
                float f = motionevent.getRawY() - sidebar.minSwipe;
                // The new top must be less than handleBottom minus handleLength and greater than
                // handleThickness; for example, top 400, bottom 700 and length 100 accept offsets
                // up to just under +200.
                if(Math.abs(f) > (float)sidebar.touchSlop
                  && (float)sidebar.handleTop + f < (float)(sidebar.handleBottom - sidebar.handleLength)
                  && ((float)sidebar.handleTop + f) - (float)sidebar.handleThickness > (float)0)
                {
                  sidebar.lastPosition = f;
                  sidebar.startHandle.setTranslationY(sidebar.lastPosition);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                sidebar.minSwipe = motionevent.getRawY();
                sidebar.lastPosition = 0.0F;
        }
        return true;
    }
}
