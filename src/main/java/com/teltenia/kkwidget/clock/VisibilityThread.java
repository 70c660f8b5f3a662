/*
 * While the owning ClockWidget's isTicking stays true, posts tickRunnable about once a second, but
 * only when the widget's window position is on screen; an interrupted sleep does not end the loop.
 */
package com.teltenia.kkwidget.clock;

class VisibilityThread extends java.lang.Thread {
    final ClockWidget owner;

    VisibilityThread(ClockWidget clockWidget, TimeTickReceiver ignored) {
        super();
        owner = clockWidget;
    }

    public void run() {
        do
            if (!owner.isTicking)
                break;
            else {
                if (owner.tickRunnable != null && owner.handler != null) {
                    int position[] = new int[2];
                    owner.getLocationInWindow(position);
                    // Both coordinates must be above 0 and at most the screen size: with
                    // screenWidth 1080, x = 1200 or x = 0 skips the tick.
                    if (position[0] > 0 && position[0] <= owner.screenWidth && position[1] > 0 && position[1] <= owner.screenHeight)
                        owner.handler.post(owner.tickRunnable);
                }
                try {
                    Thread.sleep(1000L);
                } catch (Exception exception) { }
            }
        while (true);
    }
}
