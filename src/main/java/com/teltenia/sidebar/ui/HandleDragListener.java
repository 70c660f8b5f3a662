/*
 * Moves the whole handle in a DragHandleOverlay. DOWN records the raw Y, and MOVE translates
 * leftHandle, startHandle and endHandle together by the accepted offset. UP adds that offset to
 * both handleTop and handleBottom, so the handle height is unchanged.
 */
package com.teltenia.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

class HandleDragListener implements View.OnTouchListener
{
    final DragHandleOverlay sidebar;

    HandleDragListener(DragHandleOverlay dragHandleOverlay)
    {
      sidebar = dragHandleOverlay;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction()) {
            default: break;
            case MotionEvent.ACTION_UP:
                // A zero offset means no move passed the checks, so the bounds and the layout are
                // left as they are.
                if(sidebar.lastPosition != 0.0F)
                {
                    DragHandleOverlay sidebar1 = sidebar;
                    sidebar1.handleTop = (int)((float)sidebar1.handleTop + sidebar.lastPosition);
                    DragHandleOverlay sidebar2 = sidebar;
                    sidebar2.handleBottom = (int)((float)sidebar2.handleBottom + sidebar.lastPosition);
                    sidebar.updateLayoutParams();
                }
                // The new bounds are now in the layout params, so the preview translations are
                // cleared to avoid moving the views twice.
                sidebar.leftHandle.setTranslationY(0.0F);
                sidebar.startHandle.setTranslationY(0.0F);
                sidebar.endHandle.setTranslationY(0.0F);
            // Reached from UP by fall-through, so the down point is cleared on both UP and CANCEL.
            case MotionEvent.ACTION_CANCEL:
                sidebar.minSwipe = 0.0F;
                break;

            case MotionEvent.ACTION_MOVE:
                // Offset from the down point in raw pixels. Moves within touchSlop, or past the
                // screen bottom or above handleThickness from the top, are ignored, and the last accepted offset is
                // kept.
                float f = motionevent.getRawY() - sidebar.minSwipe;
                if(Math.abs(f) > (float)sidebar.touchSlop
                        && (float)sidebar.handleBottom + f < (float)sidebar.sidebarSettings.getScreenHeight()
                        && (float)sidebar.handleTop + f > (float)sidebar.handleThickness)
                {
                    // Example: with handleTop 300, handleBottom 600 and a screen height of 1000, a
                    // drag of +450 gives a bottom of 1050 and is ignored, while +350 gives 950 and
                    // is kept.
                    sidebar.lastPosition = f;
                    sidebar.leftHandle.setTranslationY(sidebar.lastPosition);
                    sidebar.startHandle.setTranslationY(sidebar.lastPosition);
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
