/*
 * Runnable that the timer task posts to the grid's handler, so it runs on that handler's thread:
 * it stops and restarts the wiggle, then starts drag scaling.
 */
package com.teltenia.switchwidget.util;

class DraggableGridRefresher implements Runnable
{

    final DraggableGridTimerTask task;

    @Override
    public void run()
    {
        task.grid.stopWiggle();
        task.grid.startWiggle();
        task.grid.startDragScale();
    }

    DraggableGridRefresher(DraggableGridTimerTask draggablegridtimertask)
    {
        task = draggablegridtimertask;
    }
}
