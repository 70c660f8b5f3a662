/*
 * Turns a released centre or Enter key on a folder item into a tap. Every other key, and every
 * key-down event, returns false so that default handling goes on.
 */
package com.teltenia.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on a folder item: centre and Enter open it as a tap does; the arrows move the focus to the
 * neighbouring item through the normal focus search.
 */
class FolderKeyEventListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Skipping ACTION_DOWN means one press clicks once, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // performClick gives back whether a click listener ran, and that becomes the consumed
            // result.
            return v.performClick();
        }
        return false;
    }
}
