// Stand-in for the swipe-menu library's copy of ItemTouchHelper: the AndroidX one, which also
// hands back the callback it was made with.
package com.yanzhenjie.recyclerview.swipe.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchHelper extends ItemTouchHelper {
    private final TouchCallback callback;

    public TouchHelper(TouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public TouchCallback getCallback() {
        return callback;
    }
}
