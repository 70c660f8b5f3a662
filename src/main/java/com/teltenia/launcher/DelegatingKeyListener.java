/*
 * Key listener that routes every key event on a view to KeyEventDispatcher.handleKeyEvent and
 * returns whether that call consumed it.
 */
package com.teltenia.launcher;

import android.view.KeyEvent;
import android.view.View;

class DelegatingKeyListener implements View.OnKeyListener {
    DelegatingKeyListener() {
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return KeyEventDispatcher.handleKeyEvent(view, i, keyEvent);
    }
}
