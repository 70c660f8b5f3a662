package com.teltenia.launcher;

import com.example.search.view.RippleListener;
import com.example.search.view.RippleView;

class SearchRippleListener implements RippleListener {
    final Launcher launcher;

    SearchRippleListener(Launcher iLauncher) {
        this.launcher = iLauncher;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Search opens only after the ripple animation completes.
        this.launcher.onSearchRequested();
    }
}
