/*
 * When a drag layer animation ends, finishes the deferred drag for the dropped view if there is
 * one, then clears that view and redraws.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragLayerAnimationListener extends AnimatorListenerAdapter {
    final DragLayer dragLayer;

    DragLayerAnimationListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public void onAnimationEnd(Animator animator) {
        if (this.dragLayer.dropView != null) {
            this.dragLayer.dragController.onDeferredEndDrag(this.dragLayer.dropView);
        }
        // The view is reset after use, so the next animation end does not finish the same drop
        // again.
        this.dragLayer.dropView = null;
        this.dragLayer.invalidate();
    }
}
