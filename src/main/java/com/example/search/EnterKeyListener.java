/*
 * Starts a search when the hardware or soft Enter key is pressed in the view this listener is
 * attached to.
 */
package com.example.search;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    EnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is checked, so one Enter press runs search() once, not again on key
        // release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            activity.search();
        }

        // Returning false leaves the event unconsumed, so the view and other handlers still
        // receive the Enter key.
        return false;
    }
}
