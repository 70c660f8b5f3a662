/*
 * On each touch, copies the image's pressed state into unusedFlagA and refreshes its drawable
 * state only when that value changes. Returning false leaves the event to other handlers.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;

class PressedStateListener implements View.OnTouchListener {
    final HolographicImageView image;
    PressedStateListener(HolographicImageView holographicImageView) {
        this.image = holographicImageView;
    }

    public boolean onTouch(View startView, MotionEvent arg3) {
        if (image.isPressed() != image.unusedFlagA) {
            image.unusedFlagA = image.isPressed();
            image.refreshDrawableState();
        }
        return false;
    }
}
