package com.teltenia.draggablegridviewpager;

/**
 * Holds the activity. DragCallback declares no methods, so there is nothing to implement.
 */
class ActivityDragCallback
        implements DragCallback {

    final DraggableGridViewPagerTestActivity activity;

    ActivityDragCallback(DraggableGridViewPagerTestActivity activity1) {
        activity = activity1;
    }

}
