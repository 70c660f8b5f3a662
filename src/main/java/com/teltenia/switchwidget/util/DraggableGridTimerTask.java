/*
 * Timer task that polls the grid's edgeActive flag and, when the flag is set, posts one
 * DraggableGridRefresher to the grid's handler.
 */
package com.teltenia.switchwidget.util;

import java.util.TimerTask;

class DraggableGridTimerTask extends TimerTask
{
    DraggableGridTimerTask(DraggableGridView draggablegridview)
    {
        super();
        grid = draggablegridview;
    }

    @Override
    public void run()
    {
        if(grid.edgeActive)
        {
            // The flag is cleared before posting, so later ticks post nothing until something sets
            // it again.
            grid.edgeActive = false;
            grid.handler.post(new DraggableGridRefresher(this));
        }
    }

    final DraggableGridView grid;
}
