/*
 * Refreshes the layout's drawable state only when its focus differs from the value last stored in
 * unusedFlagB.
 */
package com.teltenia.launcher;

import android.view.View;

/** Refreshes the layout's drawable state when its focus changes. */
class HologramFocusListener2 implements View.OnFocusChangeListener {
    final HolographicLinearLayout layout;

    HologramFocusListener2(HolographicLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view's own isFocused() is compared with the stored flag, so repeated callbacks with
        // no real change skip the refresh.
        if (layout.isFocused() != layout.unusedFlagB) {
            layout.unusedFlagB = layout.isFocused();
            layout.refreshDrawableState();
        }
    }
}
