/*
 * Each time the timer fires, posts the fragment's scanFinishedUpdater to its uiHandler, so that
 * work runs on the handler's thread rather than the Timer thread.
 */
package app.battery.ui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final CleanJunkFragment owner;

    RefreshTimerTask(CleanJunkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.uiHandler.post(owner.scanFinishedUpdater);
    }
}
