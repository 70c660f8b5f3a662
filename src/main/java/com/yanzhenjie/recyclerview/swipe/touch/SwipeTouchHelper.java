/*
 * Builds a TouchHelper around a new SwipeTouchCallback and forwards the listener and drag setting
 * to it, so callers configure gestures through the helper alone.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

import com.yanzhenjie.recyclerview.swipe.helper.TouchHelper;

public class SwipeTouchHelper extends TouchHelper {

    private SwipeTouchCallback helper;

    @SuppressWarnings("all")
    public SwipeTouchHelper() {
        super(new SwipeTouchCallback());
        // Keeps the callback handed to super under its own type, so the setters below can forward
        // to it.
        this.helper = (SwipeTouchCallback) getCallback();
    }

    public void setListener(SwipeListener listener) {
        this.helper.setListener(listener);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.helper.setDragEnabled(dragEnabled);
    }


}
