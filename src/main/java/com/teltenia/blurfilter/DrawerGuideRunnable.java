/*
 * While the guide is showing, shows the drawer step's text and then posts the teaching view's
 * slideRunnable 2.6 seconds later.
 */
package com.teltenia.blurfilter;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;

class DrawerGuideRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        if (Launcher.isShowingGuide) {
            this.teachingView.showStep(R.string.user_guide_drawer);
            // StartRunnable sets slideRunnable before it posts this runnable.
            this.teachingView.postDelayed(this.teachingView.slideRunnable, 2600);
        }
    }

    DrawerGuideRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
