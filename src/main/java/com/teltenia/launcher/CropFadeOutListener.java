/*
 * Listener on the overlay's fade-out that makes the owner's wallpaperStrip INVISIBLE at the end,
 * but only if the fade was never cancelled.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the overlay once it has faded out, unless the fade was cancelled.
 */
class CropFadeOutListener extends AnimatorListenerAdapter {
    final CropTouchCallback callback;
    private boolean cancelled;

    CropFadeOutListener(CropTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Never reset, so an instance serves one fade; a cancelled fade leaves the strip's
        // visibility alone.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            callback.owner.wallpaperStrip.setVisibility(View.INVISIBLE);
        }
    }
}
