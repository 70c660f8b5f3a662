/*
 * Runs after the long-press delay and fires the held view's long click at most once, skipping a
 * view that is detached or has lost window focus.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * The delayed check of LongPressHelper2: a view still attached and focused that is held this long
 * performs its long click, once.
 */
class CheckForLongPress implements Runnable {
    final LongPressHelper2 helper;

    CheckForLongPress(LongPressHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        View view = helper.view;
        if (view.getParent() != null && view.hasWindowFocus() && !helper.triggered) {
            // triggered is set only when the long click was handled.
            if (view.performLongClick()) {
                view.setPressed(false);
                helper.triggered = true;
            }
        }
    }
}
