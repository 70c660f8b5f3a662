/*
 * Timer task that posts the fragment's appListUpdater to its uiHandler on each run, so that work
 * runs on the handler's thread instead of the timer thread.
 */
package app.battery.ui;

import java.util.TimerTask;

class PostTimerTask extends TimerTask {
    final CleanJunkFragment fragment;

    PostTimerTask(CleanJunkFragment cleanJunkFragment) {
        fragment = cleanJunkFragment;
    }

    @Override
    public final void run() {
        fragment.uiHandler.post(fragment.appListUpdater);
    }
}
