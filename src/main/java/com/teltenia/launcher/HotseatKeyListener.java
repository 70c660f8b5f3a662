/*
 * Hands key events on a hotseat view to KeyEventDispatcher.handleKeyEvent and returns its result
 * as whether the key was consumed.
 */
package com.teltenia.launcher;

import android.view.KeyEvent;
import android.view.View;

class HotseatKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        int orientation = paramView.getResources().getConfiguration().orientation;
        return KeyEventDispatcher.handleKeyEvent(paramView, paramInt, paramKeyEvent);
    }
}
