/*
 * Ends the slide-up demo by hiding the trail and the hand and opening all apps on the Applications
 * page, then posts guideStepRunnable two seconds later to go back to the workspace.
 */
package com.teltenia.blurfilter;

import android.view.View;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.PageTarget;

class SlideGuideRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        if (Launcher.isShowingGuide) {
            this.teachingView.gestureTopView.setVisibility(View.GONE);
            this.teachingView.handView.setVisibility(View.GONE);
            this.teachingView.launcher.showAllApps(true, PageTarget.Applications, false);
            // SlideStartRunnable assigns guideStepRunnable just before it posts this runnable, so
            // the field is set by the time this line runs.
            this.teachingView.postDelayed(this.teachingView.guideStepRunnable, 2000L);
        }
    }

    SlideGuideRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
