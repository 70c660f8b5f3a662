/*
 * Begins a guide run unless one is already animating in. It shows the edit-mode step, schedules
 * the long-press hint at 2.6 s and the drawer step at 9.6 s, and creates the slide runnable that
 * the drawer step posts a further 2.6 s later, at 12.2 s. Any exception while scheduling closes
 * the guide.
 */
package com.teltenia.blurfilter;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;

class StartRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        // showStep sets animatingIn on a run's first step, and GuideResetRunnable or hideGuide
        // clears it. A replay while it is true does nothing.
        if (!this.teachingView.animatingIn) {
            try {
                if (Launcher.isShowingGuide) {
                    this.teachingView.showStep(R.string.user_guide_editmode);
                    this.teachingView.longClickHintRunnable = new LongClickHintRunnable(this.teachingView);
                    this.teachingView.postDelayed(this.teachingView.longClickHintRunnable, 2600);
                }
                if (Launcher.isShowingGuide) {
                    // slideRunnable has to exist before drawerGuideRunnable fires, because
                    // DrawerGuideRunnable posts it without a null check.
                    this.teachingView.slideRunnable = new SlideStartRunnable(this.teachingView);
                    this.teachingView.drawerGuideRunnable = new DrawerGuideRunnable(this.teachingView);
                    this.teachingView.postDelayed(this.teachingView.drawerGuideRunnable, 9600);
                }
            } catch (Exception e) {
                // hideGuide removes whatever was already posted and resets the panel, so a failure
                // partway through does not leave half a guide running.
                this.teachingView.hideGuide();
            }
        }
    }

    StartRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
