/*
 * Turns RecyclerView touch gestures into swipe and drag events for one SwipeListener.
 * getMovementFlags picks the allowed drag and swipe direction masks from the layout manager.
 * onMove and onSwiped pass adapter positions to the listener set through setListener, and
 * onChildDraw fades the item as it moves. Two boolean fields decide whether swiping and long-press
 * dragging are offered at all; only drag has a setter here.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.helper.TouchCallback;

public class SwipeTouchCallback extends TouchCallback {

    private boolean swipeEnabled;
    private boolean dragEnabled;

    /**
     * When null, onMove refuses every move and onSwiped does nothing, so a listener must be set
     * before gestures have any effect.
     */
    private SwipeListener listener;

    // makeMovementFlags takes the drag flags first, then the swipe flags
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check must come before the linear
        // one or grids would get the linear masks.
        if (layoutManager instanceof GridLayoutManager) {
            return TouchCallback.makeMovementFlags(15, 12);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // A horizontal list uses the vertical list's two masks swapped: (12, 3) instead of (3,
            // 12).
            if (orientation == LinearLayoutManager.HORIZONTAL)
                return TouchCallback.makeMovementFlags(12, 3);
            return TouchCallback.makeMovementFlags(3, 12);
        }
        // Any other layout manager gets empty masks, so its items can be neither dragged nor
        // swiped.
        return TouchCallback.makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only items of the same view type may trade places; returning false keeps the dragged
        // item where it is.
        if (viewHolder.getItemViewType() == target.getItemViewType()) {
            if (listener == null) {
                return false;
            }
            // The move counts as done once the listener has been told; the listener's boolean
            // result does not change what this method returns.
            listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The direction argument is not passed on; the listener receives only the position.
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int direction) {
        super.onSelectedChanged(viewHolder, direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The fade applies only when actionState is 1; for every other state the item is drawn by
        // the base class with its alpha unchanged.
        if (actionState == 1) {
            // fade the item out the further it is moved across the list
            float alpha = 1.0f;

            // Layout managers that are not LinearLayoutManager (grids are) keep alpha at 1.0.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // In a horizontal list the fade follows vertical travel, e.g. height 200 and
                    // dY -50 give 1 - 50/200 = 0.75.
                    alpha = 1.0f - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    // In a vertical list the fade follows horizontal travel, e.g. width 400 and dX
                    // 100 give 1 - 100/400 = 0.75, and dX 400 gives 0.
                    alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // The base class still draws the item, so the alpha set above is in place before that
        // drawing happens.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }
}
