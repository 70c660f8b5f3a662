/*
 * When a ripple animation finishes on its view, opens the launcher's search by calling
 * onSearchRequested.
 */
package com.teltenia.launcher;

import com.teltenia.ripple.layout.RippleView;

class SearchRippleListener2 implements com.teltenia.ripple.layout.OnRippleCompleteListener {

    final Launcher launcher;

    SearchRippleListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        launcher.onSearchRequested();
    }
}
