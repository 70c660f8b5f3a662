/*
 * Drags the bottom edge of the handle in a DragHandleOverlay: DOWN records the raw Y, MOVE
 * previews an accepted offset by translating endHandle, and UP commits that offset to handleBottom
 * and resets the translation.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class BottomDragListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    BottomDragListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction()) {
            default: break;
            case MotionEvent.ACTION_UP:
                // Zero means no move passed the checks, so the stored bounds are left alone.
                if(sidebar.lastPosition != 0.0F)
                {
                    DragHandleOverlay sidebar1 = sidebar;
                    sidebar1.handleBottom = (int)((float)sidebar1.handleBottom + sidebar.lastPosition);
                    sidebar.updateLayoutParams();
                }
                // updateLayoutParams has placed the view at the new bottom, so the preview
                // translation is dropped to avoid doubling the offset.
                sidebar.endHandle.setTranslationY(0.0F);
            // UP falls through to here, so both UP and CANCEL clear the stored down point.
            case MotionEvent.ACTION_CANCEL:
                sidebar.minSwipe = 0.0F;
                break;

            case MotionEvent.ACTION_MOVE:
                float f = motionevent.getRawY() - sidebar.minSwipe;
                // Accepted only past touchSlop. The bottom must stay beyond handleTop plus
                // handleLength, and its bottom plus handleThickness must stay on the screen.
                if(Math.abs(f) > (float)sidebar.touchSlop
                && (float)sidebar.handleBottom + f > (float)(sidebar.handleTop + sidebar.handleLength)
                && ((float)sidebar.handleBottom + f) + (float)sidebar.handleThickness < (float)sidebar.sidebarSettings.getScreenHeight())
                {
                  // Example: with handleTop 400, handleLength 100 and handleBottom 700, a drag of
                  // -250 gives 450, which is not above 500, so it is ignored and the earlier
                  // offset stays.
                  sidebar.lastPosition = f;
                  sidebar.endHandle.setTranslationY(sidebar.lastPosition);
                }
                break;
            case MotionEvent.ACTION_DOWN :
                sidebar.minSwipe = motionevent.getRawY();
                sidebar.lastPosition = 0.0F;
        }
        return true;
    }
}
