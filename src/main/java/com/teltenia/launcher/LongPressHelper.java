/*
 * Wraps a view for long presses: handleMove never claims a move, and tryLongClick calls
 * performLongClick only when the view is long-clickable.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;

public class LongPressHelper {
    private View view;

    public LongPressHelper(View v) {
        this.view = v;
    }

    public boolean handleMove(MotionEvent m) {
        return false;
    }

    public boolean tryLongClick(MotionEvent ev) {
        return view.isLongClickable() && this.view.performLongClick();
    }
}
