/*
 * Turns gestures from the list's detector into HorizontalListView actions. Taps and long presses
 * map the touched child to an adapter position for the item listeners. Scrolls add to nextScrollX
 * and request a layout, and downs and flings go to the list's handleDown and handleFling. Every
 * callback reads and writes the list's own fields, so the list holds all the state.
 */
package com.teltenia.sidebar.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;
    
    /**
     * The touch-listener argument is not kept.
     */
    GestureListener(HorizontalListView horizontallistview, HorizontalTouchListener horizontaltouchlistener)
    {
        listView = horizontallistview;
    }
    
    public boolean onDown(MotionEvent motionevent)
    {
        // Saved so that later scroll and fling callbacks can compare horizontal travel against
        // touchSlop.
        listView.downRawX = motionevent.getRawX();
        HorizontalListView.access$22400(listView);
        int i = HorizontalListView.access$16700(listView, (int)motionevent.getX(), (int)motionevent.getY());
        if(i >= 0)
        {
            i += listView.firstVisibleIndex;
            HorizontalListView.access$22400(listView);
        }
        return listView.handleDown(motionevent);
    }
    
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if(Math.abs(listView.downRawX - motionevent1.getRawX()) > (float)listView.touchSlop)
            HorizontalListView.access$22400(listView);
        HorizontalListView.access$22400(listView);
        listView.clearPressedState();
        return listView.handleFling(motionevent, motionevent1, f, f1);
    }
    
    public void onLongPress(MotionEvent motionevent)
    {
        // Without a long-click listener nothing happens, and the pressed state is not cleared
        // either.
        AdapterView.OnItemLongClickListener onitemlongclicklistener = listView.getOnItemLongClickListener();
        if(onitemlongclicklistener != null)
        {
            listView.clearPressedState();
            int i = HorizontalListView.access$16700(listView, (int)motionevent.getX(), (int)motionevent.getY());
            if(i >= 0 && !listView.blockTouch)
            {
                View view = listView.getChildAt(i);
                // Child index plus firstVisibleIndex gives the adapter position; for example,
                // child 2 with firstVisibleIndex 10 is item 12.
                int j = listView.firstVisibleIndex + i;
                // Haptic feedback (constant 0, the long-press type) is given only when the
                // listener reports that it handled the event.
                if(onitemlongclicklistener.onItemLongClick(listView, view, j, listView.adapter.getItemId(j)))
                    listView.performHapticFeedback(0);
            }
        }
    }
    
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if(Math.abs(listView.downRawX - motionevent1.getRawX()) > (float)listView.touchSlop)
            HorizontalListView.access$22400(listView);
        HorizontalListView.access$22400(listView);
        HorizontalListView.access$21600(listView, true);
        HorizontalListView.access$7200(listView, ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.clearPressedState();
        HorizontalListView horizontallistview = listView;
        // The scroll distance accumulates in nextScrollX, so several scroll events between layouts
        // add up.
        horizontallistview.nextScrollX = horizontallistview.nextScrollX + (int)f;
        HorizontalListView.access$13100(listView, Math.round(f));
        listView.requestLayout();
        return true;
    }
    
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        listView.clearPressedState();
        AdapterView.OnItemClickListener onitemclicklistener = listView.getOnItemClickListener();
        int i = HorizontalListView.access$16700(listView, (int)motionevent.getX(), (int)motionevent.getY());
        if(i >= 0 && !listView.blockTouch)
        {
            View view = listView.getChildAt(i);
            int j = listView.firstVisibleIndex + i;
            // An item click consumes the tap and returns true; otherwise the view-level
            // onClickListener is tried and false is returned.
            if(onitemclicklistener != null)
            {
                onitemclicklistener.onItemClick(listView, view, j, listView.adapter.getItemId(j));
                return true;
            }
        }
        // blockTouch suppresses this fallback as well as item clicks.
        if(listView.onClickListener != null && !listView.blockTouch)
            listView.onClickListener.onClick(listView);
        return false;
    }
}
