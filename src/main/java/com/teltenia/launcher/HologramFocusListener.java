/*
 * Refreshes the image's drawable state only when its focus differs from the value last stored in
 * unusedFlagB.
 */
package com.teltenia.launcher;

import android.view.View;

/** Refreshes the image's drawable state when its focus changes. */
class HologramFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView image;

    HologramFocusListener(HolographicImageView image) {
        this.image = image;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view's own isFocused() is read, not hasFocus, and it is compared with the stored
        // flag. Calls where nothing changed therefore skip the refresh.
        if (image.isFocused() != image.unusedFlagB) {
            image.unusedFlagB = image.isFocused();
            image.refreshDrawableState();
        }
    }
}
