// Stand-in for the swipe-menu library's copy of ItemTouchHelper.Callback; the AndroidX one does
// the work.
package com.yanzhenjie.recyclerview.swipe.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class TouchCallback extends ItemTouchHelper.Callback {
}
