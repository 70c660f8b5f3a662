/*
 * Refreshes the layout's drawable state on touch, but only when its pressed state differs from the
 * value last stored in unusedFlagA.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;

/** Refreshes the layout's drawable state when its pressed state changes. */
class HologramTouchListener implements View.OnTouchListener {
    final HolographicLinearLayout layout;

    HologramTouchListener(HolographicLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The pressed state is checked on every touch event, so a redraw happens only on the
        // events where it actually flips, such as the first down and the up.
        if (layout.isPressed() != layout.unusedFlagA) {
            layout.unusedFlagA = layout.isPressed();
            layout.refreshDrawableState();
        }
        // Returning false leaves the touch for other handlers.
        return false;
    }
}
