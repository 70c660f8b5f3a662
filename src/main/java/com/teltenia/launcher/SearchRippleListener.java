/*
 * Waits for the ripple animation to finish before calling onSearchRequested on the launcher, so
 * search opens after the touch feedback completes.
 */
package com.teltenia.launcher;

import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

class SearchRippleListener implements OnRippleCompleteListener {
    final Launcher launcher;

    SearchRippleListener(Launcher iLauncher) {
        this.launcher = iLauncher;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.launcher.onSearchRequested();
    }
}
