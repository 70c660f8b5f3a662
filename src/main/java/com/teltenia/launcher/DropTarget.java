/*
 * Sets the contract a drop target keeps with DragController: checks for enablement and acceptance,
 * enter, over and exit calls while a drag crosses it, and onDrop or onFlingToDelete at release.
 */
package com.teltenia.launcher;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A view that items can be dropped on. DragController asks each registered target, in order,
 * whether the drag point is over it (getHitRectRelativeToDragLayer) and whether it takes the item.
 */
public interface DropTarget {
    /** Whether the target takes drops at all at the moment. */
    boolean isDropEnabled();

    /** Whether the target takes this item when it is released over it. */
    boolean acceptDrop(DragItemInfo dragInfo);

    void onDrop(DragItemInfo dragInfo);

    void onDragEnter(DragItemInfo dragInfo);

    void onDragOver(DragItemInfo dragInfo);

    void onDragExit(DragItemInfo dragInfo);

    /** The item was flung onto the delete target at (x, y) with the given velocity. */
    void onFlingToDelete(DragItemInfo dragInfo, int x, int y, PointF vec);

    /** The target's bounds in the DragLayer's coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
