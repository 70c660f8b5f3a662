/*
 * Handles a workspace long press by scheduling LongClickCallbackRunnable, which opens settings, on
 * the decor view's handler after Launcher.longPressDelay. A pending post is removed first, so
 * repeated long presses within the delay open settings once. Returning true consumes the event.
 */
package com.teltenia.launcher;

import android.view.View;

class WorkspaceLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;
    /**
     * A single runnable instance is kept so removeCallbacks can cancel the exact object posted
     * earlier.
     */
    private final LongClickCallbackRunnable runnable = new LongClickCallbackRunnable(this);

    WorkspaceLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onLongClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.longPressDelay);

        return true;
    }

}
