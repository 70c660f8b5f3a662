/*
 * Maps the four D-pad keys to focus directions and moves focus with View.focusSearch; any other
 * key is left to the caller.
 */
package com.teltenia.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves the focus between icons, folders, tabs and the hotseat with the directional keys.
 */
final class KeyEventDispatcher {
    private KeyEventDispatcher() {
    }

    /** Returns whether the key was consumed: a directional key moves focus to the next view that way. */
    static boolean handleKeyEvent(View view, int keyCode, KeyEvent keyEvent) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                // Keys other than the four directions are reported as not consumed.
                return false;
        }
        // Focus moves only on the down event, but the up event of a directional key is consumed
        // too, so neither half reaches other handlers.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            View next = view.focusSearch(direction);
            // At an edge focusSearch gives null or the same view; focus stays where it is and the
            // key still counts as consumed.
            if (next != null && next != view) {
                next.requestFocus(direction);
            }
        }
        return true;
    }
}
