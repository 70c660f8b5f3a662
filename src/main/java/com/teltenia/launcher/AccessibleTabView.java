/*
 * A TextView that offers each key press and release to KeyEventDispatcher first.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {
    public AccessibleTabView(Context context) {
        super(context);
    }

    public AccessibleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A true result from the dispatcher ends handling; only on false does TextView's own
        // onKeyDown run, and onKeyUp below works the same way.
        return KeyEventDispatcher.handleKeyEvent(this, keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return KeyEventDispatcher.handleKeyEvent(this, keyCode, keyEvent) || super.onKeyUp(keyCode, keyEvent);
    }
}
