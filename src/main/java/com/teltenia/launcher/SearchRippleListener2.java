package com.teltenia.launcher;

import com.example.search.view.RippleView;

/**
 * Ripple callback that opens search through onSearchRequested on the launcher.
 */
class SearchRippleListener2 implements com.example.search.view.f_2 {

    final Launcher launcher;

    SearchRippleListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void a(RippleView rippleView) {
        launcher.onSearchRequested();
    }
}
