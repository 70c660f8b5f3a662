/*
 * Lets the paged view under a drag turn pages while the drag is held at an edge, and clears each
 * wait through onExitScrollArea.
 */
package com.teltenia.launcher;

/**
 * Pages that a drag held at a side of the screen turns (DragController's edge scroll).
 */
public interface DragScroller {
    void scrollLeft();

    void scrollRight();

    /** The drag has left the side band, or the scroll it waited for has been made. */
    void onExitScrollArea();
}
